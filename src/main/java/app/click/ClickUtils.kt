/*
 * Throttles clicks by storing the time of the last accepted click as a tag, either on the view or
 * on its activity's decor view. With the decor view, all views in one window share a single
 * throttle window. setThrottledClickListener routes each tap through performThrottledClick, which
 * calls the listener or drops the tap.
 */
package app.click

import android.app.Activity
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import core.TagKeys

object ClickUtils {
    @JvmStatic
    fun setThrottledClickListener(
        view: View,
        intervalMs: Int? = ClickThrottle.defaultIntervalMs,
        attachToDecorView: Boolean? = true,
        listener: View.OnClickListener? = null
    ) {
        // A null listener installs nothing and leaves any existing listener in place.
        if (listener == null) return

        view.setOnClickListener { performClickWithOptions(view,intervalMs, attachToDecorView, listener, it) }
    }

    private fun performClickWithOptions(
        view: View,
        interval: Int?,
        attachToDecorView: Boolean?,
        listener: View.OnClickListener,
        v: View
    ) {
        // Null options fall back to the default interval and to decor-view attachment.
        performThrottledClick(
            view,
            interval ?: ClickThrottle.defaultIntervalMs,
            attachToDecorView ?: true,
            listener
        )
    }

    @JvmStatic
    fun performThrottledClick(
        view: View,
        interval: Int = ClickThrottle.defaultIntervalMs,
        attachToDecorView: Boolean = true,
        listener: View.OnClickListener
    ) {
        val targetView = if (attachToDecorView) {
            findActivity(view)?.window?.decorView ?: view
        } else {
            view
        }

        // The time of the last accepted click is kept as a tag on the target view
        val lastClickTime = (targetView.getTag(TagKeys.lastClickTime) as? Long) ?: 0L
        val currentTime = SystemClock.uptimeMillis()

        // With an interval of 1000, a last click at 5000 and a tap at 5800 is dropped, while a tap
        // at 6000 is accepted. A missing tag counts as 0, so the first tap passes once uptime
        // reaches the interval.
        if (currentTime - lastClickTime >= interval) {
            targetView.setTag(TagKeys.lastClickTime, SystemClock.uptimeMillis())
            listener.onClick(view)
        }
    }

    private fun findActivity(view: View): Activity? {
        var context = view.context
        // Follows base contexts through the ContextWrapper chain; if no Activity is found the
        // caller falls back to the view itself.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }


}
