/*
 * Shows short toasts near the top of the screen with the application context from AppContext, so
 * callers need no Activity. showTopToast builds its toast directly; the warning, error and info
 * variants all go through one private helper. Every toast uses LENGTH_SHORT with top gravity and a
 * vertical offset of 400 pixels.
 */
package app.util;

import android.view.Gravity;
import android.widget.Toast;

import core.AppContext;

/**
 * Toast tool
 */
public class ToastUtils {

    private abstract static class InstanceHolder {
        private static final ToastUtils instance = new ToastUtils();

        static ToastUtils getInstance() {
            return instance;
        }
    }

    public static ToastUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    private void showToastWithDuration(String msg, int dura) {
        Toast toast = Toast.makeText(AppContext.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        // Gravity.TOP with a y offset of 400 px moves the toast down from the top edge, not from
        // its default bottom position.
        toast.setGravity(Gravity.TOP, 0, 400);
        toast.show();
    }

    private ToastUtils() {
    }

    /**
     * Display popup at the top of the screen
     */
    public void showTopToast(String toastText) {
        // Uses the application context, so the toast can be shown without a visible Activity.
        Toast toast = Toast.makeText(AppContext.getInstance().getContext(), toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 400);
        toast.show();
    }

    /**
     * Warning prompt pop-up
     */
    public void showWarningToast(String msg) {
        showToastWithDuration(msg, 2);
    }

    /**
     * Error prompt pop-up
     */
    public void showErrorToast(String msg) {
        showToastWithDuration(msg, 3);
    }

    /**
     * Message alert pop-up
     */
    public void showInfoToast(String msg) {
        showToastWithDuration(msg, 1);
    }

}
