package q3;

import android.util.Log;

/**
 * Writes the errors the app catches to the system log.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    private abstract static class InstanceHolder {
        static final ErrorLogger INSTANCE = new ErrorLogger();
    }

    public static ErrorLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void log(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
