package app.pool;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Utility class for UI-related helper methods.
 */
public abstract class UiUtils {

    /**
     * Current device density.
     */
    private static float density = 1f;

    /**
     * Flag indicating whether initialization was done.
     */
    private static boolean initialized;

    /**
     * Handler bound to the main looper.
     */
    private static volatile Handler mainHandler;

    /**
     * Application context reference.
     */
    public static volatile Context appContext;

    /**
     * Display refresh rate.
     */
    public static float refreshRate = 60f;

    /**
     * Converts a dp value to pixels, rounding up.
     */
    public static int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }

        return (int) Math.ceil(density * dp);
    }

    /**
     * Initializes utility state. Safe to call multiple times.
     *
     * @param application Application instance.
     */
    public static void init(Application application) {

        if (initialized) {
            return;
        }

        initialized = true;

        appContext = application.getApplicationContext();
        density = appContext.getResources().getDisplayMetrics().density;
        mainHandler = new Handler(appContext.getMainLooper());
    }

    /**
     * Posts a runnable on the main thread.
     *
     * @param task The task to execute.
     */
    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    /**
     * Posts a runnable on the main thread with optional delay.
     *
     * @param task The task to execute.
     * @param delay Delay in milliseconds.
     */
    public static void postDelayed(Runnable task, long delay) {

        if (delay == 0) {
            mainHandler.post(task);
        }
        else {
            mainHandler.postDelayed(task, delay);
        }
    }

    static {
        System.loadLibrary(StringDecoder._se_v1("").intern());
    }
}
