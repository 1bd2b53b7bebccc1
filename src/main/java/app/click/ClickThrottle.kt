/*
 * Gives Java callers static entry points for click throttling and forwards each call to
 * ClickUtils, with each overload filling in different defaults for the interval and decor-view
 * attachment.
 */
package app.click

import android.view.View

object ClickThrottle {

    /**
     * Minimum gap between accepted clicks, in milliseconds, and can only be changed inside this
     * object.
     */
    var defaultIntervalMs: Int = 1000
        private set

    @JvmStatic
    fun throttleClick(
        view: View,
        intervalMs: Int,
        listener: View.OnClickListener
    ) {
        ClickUtils.performThrottledClick(view, intervalMs, listener = listener)
    }

    @JvmStatic
    fun throttleClick(
        view: View,
        intervalMs: Int,
        attachToDecorView: Boolean,
        listener: View.OnClickListener
    ) {
        ClickUtils.performThrottledClick(view, intervalMs, attachToDecorView, listener)
    }

    @JvmStatic
    fun throttleClick(view: View, listener: View.OnClickListener) {
        ClickUtils.performThrottledClick(view, listener = listener)
    }

    /**
     * Unlike throttleClick, which checks one click on the spot, this installs a listener so every
     * later tap on the view is throttled.
     */
    @JvmStatic
    fun setDebouncedClickListener(
        view: View,
        listener: View.OnClickListener
    ) {
        ClickUtils.setThrottledClickListener(view, listener = listener)
    }
}
