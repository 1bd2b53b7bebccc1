/*
 * Caches and stores the soft keyboard height for each screen orientation, and shows or hides the
 * soft keyboard for a view. Heights are read from private SharedPreferences, falling back to a
 * per-orientation dp default, and non-default values are held in two in-memory fields.
 * saveKeyboardHeight writes to preferences and updates the matching field only after a successful
 * commit, so later reads can skip storage.
 */
package device

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.log.ViewLogger
import apkmanager.stringen.v1.StringDecoder

object KeyboardHelper {
    /**
     * A value of -1 means no height is cached for that orientation; both fields are shared by
     * every caller of this object.
     */
    private var landscapeHeight = -1
    private var portraitHeight = -1

    @JvmStatic
    fun getKeyboardHeight(context: Context): Int {
        val isLandscape = ScreenUtils.isLandscape(context)
        if (isLandscape) {
            if (landscapeHeight != -1) {
                return landscapeHeight
            }
        }
        if (!isLandscape) {
            if (portraitHeight != -1) {
                return portraitHeight
            }
        }

        val sharedPreferences = context.getSharedPreferences(
            StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE
        )

        val keyKeyboardHeight = (if (isLandscape) StringDecoder._se_v1("") else StringDecoder._se_v1("")).intern()
        // The default is 230dp in landscape or 198dp in portrait, converted to pixels, and is also
        // what the preferences lookup returns when no value is stored.
        val defaultHeight = ScreenUtils.dpToPx(
            context, if (isLandscape) 230.0f else 198.0f
        )
        val keyboardHeight = sharedPreferences.getInt(
            keyKeyboardHeight, defaultHeight
        )
        // Only a stored value that differs from the default is cached
        if (keyboardHeight != defaultHeight) {
            // A stored value equal to the default leaves the field at -1, so every call rereads
            // preferences and hasKeyboardHeight stays false.
            if (isLandscape) landscapeHeight = keyboardHeight else portraitHeight = keyboardHeight
        }

        return keyboardHeight
    }

    fun hasKeyboardHeight(context: Context): Boolean {
        getKeyboardHeight(context)
        // True when either orientation has a cached height, not necessarily the current one.
        return landscapeHeight != -1 || portraitHeight != -1
    }

    @JvmStatic
    fun isKeyboardHeightAbove(context: Context, height: Int): Boolean {
        // With only portrait cached at 800, a portrait call with height 600 returns true; with
        // nothing cached it returns false even though a default height exists.
        return if (this.hasKeyboardHeight(context)) getKeyboardHeight(context) > height else false
    }

    @JvmStatic
    fun saveKeyboardHeight(context: Context, inputMethodHeight: Int): Boolean {
        val currentKeyboardHeight = getKeyboardHeight(context)
        // Skips writing when the value already matches what would be read back, including the
        // default.
        if (currentKeyboardHeight == inputMethodHeight) {
            ViewLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
            )
            return false
        }

        val isLandscape = ScreenUtils.isLandscape(context)
        if (isLandscape && landscapeHeight == inputMethodHeight) {
            ViewLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
            )
            return false
        } else if (!isLandscape && portraitHeight == inputMethodHeight) {
            ViewLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
            return false
        }

        val sharedPreferences = context.getSharedPreferences(
            StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE
        )

        val keyKeyboardHeight = (if (isLandscape) StringDecoder._se_v1("") else StringDecoder._se_v1("")).intern()
        // commit writes synchronously and reports success, so the cache never holds a value that
        // failed to persist.
        val success = sharedPreferences.edit().putInt(keyKeyboardHeight, inputMethodHeight)
            .commit()

        if (success) {
            if (isLandscape) landscapeHeight = inputMethodHeight else portraitHeight =
                inputMethodHeight
        }

        return success
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View): Boolean {
        // The view must be focusable before requestFocus can give it focus for showSoftInput to
        // target.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()

        val imm =
            context.getSystemService(StringDecoder._se_v1("").intern()) as InputMethodManager

        return imm.showSoftInput(view, 0)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View): Boolean {
        val imm =
            context.getSystemService(StringDecoder._se_v1("").intern()) as InputMethodManager
        // The view's window token identifies which window's keyboard to hide.
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
