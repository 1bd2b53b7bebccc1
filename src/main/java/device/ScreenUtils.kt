package device

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager

/** The screen's orientation and density, and the insets the system bars take from a window. */
object ScreenUtils {
    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Whether the window hides the status bar, by its flags or by its theme. */
    @JvmStatic
    fun isFullscreen(context: Context, window: Window): Boolean {
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) return true
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowFullscreen))
        try {
            return a.getBoolean(0, false)
        } finally {
            a.recycle()
        }
    }

    @JvmStatic
    fun isFloating(window: Window): Boolean {
        return window.isFloating
    }

    /** The status bar's inset at the top of the window. */
    @JvmStatic
    fun getTopInset(window: Window): Int {
        return systemBarInsets(window)?.get(1) ?: 0
    }

    /** The navigation bar's inset at the bottom of the window; its framework height while the window has no insets yet. */
    @JvmStatic
    fun getBottomInset(context: Context, window: Window): Int {
        val insets = systemBarInsets(window) ?: return if (isLandscape(context)) 0 else systemDimen(context, "navigation_bar_height")
        return insets[3]
    }

    @JvmStatic
    fun getLeftInset(window: Window): Int {
        return systemBarInsets(window)?.get(0) ?: 0
    }

    /** The inset on the side where lines start: the left one, or the right one in right-to-left layouts. */
    @JvmStatic
    fun getStartInset(window: Window): Int {
        val insets = systemBarInsets(window) ?: return 0
        return if (isRtl(window)) insets[2] else insets[0]
    }

    @JvmStatic
    fun getEndInset(window: Window): Int {
        val insets = systemBarInsets(window) ?: return 0
        return if (isRtl(window)) insets[0] else insets[2]
    }

    /** The navigation bar's width on the right of a landscape screen, 0 in portrait. */
    @JvmStatic
    fun getRightInset(context: Context): Int {
        return if (isLandscape(context)) systemDimen(context, "navigation_bar_width") else 0
    }

    private fun isRtl(window: Window): Boolean {
        return window.decorView.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /** The system bars' insets of the window as left, top, right, bottom; null while it is not attached. */
    private fun systemBarInsets(window: Window): IntArray? {
        val insets: WindowInsets = window.decorView.rootWindowInsets ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bars = insets.getInsets(WindowInsets.Type.systemBars())
            return intArrayOf(bars.left, bars.top, bars.right, bars.bottom)
        }
        @Suppress("DEPRECATION")
        return intArrayOf(
            insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
            insets.systemWindowInsetRight, insets.systemWindowInsetBottom
        )
    }

    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
