package app.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import core.AppContext;

/**
 * Switches for the app's debug output. The view log is on when the app is built debuggable.
 */
public abstract class DebugFlags {
    public static boolean enabled = isDebuggable();

    private static boolean isDebuggable() {
        Context context = AppContext.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
