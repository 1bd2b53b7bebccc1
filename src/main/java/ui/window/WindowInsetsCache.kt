/*
 * Reads screen state and window insets through ScreenUtils and keeps the latest insets snapshot
 * for each orientation. The constructor records the screen size class and the landscape,
 * fullscreen and floating flags. snapshot refreshes those three flags, then returns a cached
 * snapshot or measures the insets again and stores the result in the slot for the current
 * orientation. The getters report the flags as of the last snapshot call, or as of construction if
 * there was none.
 */
package ui.window

import android.content.Context
import android.content.res.Configuration
import android.view.Window

import device.ScreenUtils

class WindowInsetsCache(private val context: Context,private val window: Window) {
    /**
     * Set only in init, so it does not follow later configuration changes.
     */
    private var isLargeScreen: Boolean
    private var isLandscape: Boolean
    private var isFullscreen: Boolean
    private var isFloating: Boolean
    /**
     * Holds the last portrait snapshot; primarySnapshot holds the last landscape one.
     */
    private var secondarySnapshot: WindowInsetsSnapshot? = null
    private var primarySnapshot: WindowInsetsSnapshot? = null

    init {
        // The mask keeps only the size-class bits of screenLayout. LARGE and XLARGE both pass the
        // check below, because XLARGE has the higher value.
        val screenSize: Int = context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

        isLargeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        isLandscape = ScreenUtils.isLandscape(context)
        isFullscreen = ScreenUtils.isFullscreen(context, window)
        isFloating = ScreenUtils.isFloating(window)
    }

    /**
    * Refreshes the landscape, fullscreen and floating flags, then returns the insets snapshot
    * for the current orientation and stores it as that orientation's cache.
    *
    * @param useSavedIfExist Whether to return the cached snapshot of the current orientation if there is one.
    */
    fun snapshot(useSavedIfExist: Boolean = false): WindowInsetsSnapshot {
        // The flags are refreshed before the cache lookup, so the getters stay current even when a
        // cached snapshot is returned.
        this.isLandscape = ScreenUtils.isLandscape(context)
        this.isFullscreen = ScreenUtils.isFullscreen(context, window)
        this.isFloating = ScreenUtils.isFloating(window)
        if (useSavedIfExist) {
            val landscapeSnapshot: WindowInsetsSnapshot? = this.primarySnapshot
            val portraitSnapshot: WindowInsetsSnapshot? = this.secondarySnapshot
            if (isLandscape && landscapeSnapshot != null) return landscapeSnapshot
            if (!isLandscape && portraitSnapshot != null) return portraitSnapshot
        }
        // get current window insets snapshot
        val bottom: Int = ScreenUtils.getBottomInset(context, window)
        val top: Int = ScreenUtils.getTopInset(window)
        val startInset: Int = ScreenUtils.getStartInset(window)
        // A start inset equal to the top inset is stored as 0. Start 24 with top 24 gives 0, while
        // start 48 with top 24 keeps 48.
        val start: Int = if (startInset == top) 0 else startInset
        val end: Int = ScreenUtils.getEndInset(window)
        val left: Int = ScreenUtils.getLeftInset(window)
        val right: Int = ScreenUtils.getRightInset(context)

        // Without useSavedIfExist every call measures again and overwrites the cache for the
        // current orientation.
        if (isLandscape) {
            val snapshot = WindowInsetsSnapshot(window, true, top, bottom, start, end, left, right)
            primarySnapshot = snapshot
            return snapshot
        }
        val snapshot = WindowInsetsSnapshot(window, false, top, bottom, start, end, left, right)
        secondarySnapshot = snapshot
        return snapshot
    }

    fun getWindow(): Window {
        return window
    }

    fun isFloating(): Boolean {
        return isFloating
    }

    fun isFullscreen(): Boolean {
        return isFullscreen
    }

    fun isLargeScreen(): Boolean {
        return isLargeScreen
    }

    fun isLandscape(): Boolean {
        return isLandscape
    }
}
