/*
 * Implements four listener interfaces by turning each callback's arguments into a labelled message
 * and routing it through log. log drops the call when the label or message is empty, and writes to
 * Log.d under the class's simple name only while DebugFlags.enabled is set. LogLineBuilder.flush
 * also sends its output through log.
 */
package app.log

import android.text.TextUtils
import android.util.Log
import android.view.View

import apkmanager.stringen.v1.StringDecoder

import app.debug.DebugFlags
import app.listener.FocusListener
import app.listener.ItemListener
import app.listener.StateListener
import app.listener.ViewListener
import app.popup.PopupView

object ViewLogger :
    ViewListener,
    ItemListener,
    StateListener,
    FocusListener {

    private val tag = ViewLogger::class.java.simpleName

    @JvmStatic
    fun log(
        label: String,
        message: String,
    ) {
        // This returns before the debug flag is checked, so an empty label or message is never
        // written, even in debug mode.
        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(message)) return
        if (DebugFlags.enabled) Log.d(tag, label + StringDecoder._se_v1("").intern() + message)
    }

    /**
     * A null view still produces a message, with fallback text in place of view.toString().
     */
    override fun onView(view: View?) {
        val message = StringDecoder._se_v1("").intern() +
            (view?.toString() ?: StringDecoder._se_v1("").intern())
        log(StringDecoder._se_v1("").intern(), message)
    }

    override fun onPopup(popupView: PopupView?) {
        val message = StringDecoder._se_v1("").intern() +
            (popupView?.toString() ?: StringDecoder._se_v1("").intern())
        log(StringDecoder._se_v1("").intern(), message)
    }

    override fun onPopupLayout(popupView: PopupView?, visible: Boolean, state: Int, l: Int, t: Int, r: Int) {
        val prefix = StringDecoder._se_v1("").intern()
        // The layout values are only logged when the popup is null.
        val details = popupView?.toString()
            ?: (StringDecoder._se_v1("").intern() + visible +
                StringDecoder._se_v1("").intern() + state +
                StringDecoder._se_v1("").intern() + l +
                StringDecoder._se_v1("").intern() + t +
                StringDecoder._se_v1("").intern() + r)
        val message = prefix + details
        log(StringDecoder._se_v1("").intern(), message)
    }

    override fun onShow() {
        log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    override fun onHide() {
        log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    /**
     * visible and state are turned into text by string concatenation, so true and 3 append "true"
     * and "3".
     */
    override fun onState(visible: Boolean, state: Int) {
        val message = StringDecoder._se_v1("").intern() + visible +
            StringDecoder._se_v1("").intern() + state
        log(StringDecoder._se_v1("").intern(), message)
    }

    override fun onFocusChange(
        receiver: View?,
        hasFocus: Boolean,
    ) {
        // The receiver view is not included, so only hasFocus goes into the message.
        val message = StringDecoder._se_v1("").intern() + hasFocus +
            StringDecoder._se_v1("").intern()
        log(StringDecoder._se_v1("").intern(), message)
    }
}
