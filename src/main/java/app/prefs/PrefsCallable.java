/*
 * A Callable that opens a private-mode SharedPreferences file, named by a decoded string, from the
 * Context it was built with. PrefsHolder hands it to CallableRunner.
 */
package app.prefs;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.Callable;

final class PrefsCallable implements Callable {
    final Context context;

    PrefsCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return context.getSharedPreferences(StringDecoder.decode("").intern(), Context.MODE_PRIVATE);
    }
}
