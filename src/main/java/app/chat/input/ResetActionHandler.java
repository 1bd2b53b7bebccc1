/*
 * Contract for touch handling that can intercept or reset on a MotionEvent, be switched on or off,
 * and post reset work.
 */
package app.chat.input;

import android.view.MotionEvent;

public interface ResetActionHandler {

    boolean onInterceptTouch(MotionEvent ev);

    boolean onTouchReset(MotionEvent ev, boolean enabled);

    void setResetEnabled(boolean enabled);

    void postReset(Runnable action);
}
