/*
 * Returns at once when no token is stored. Otherwise it clears the app context, account, IM
 * connection and session cache in that order, then posts an event with the value 0.
 */
package com.chat.uikit.asr

import android.text.TextUtils
import apkmanager.stringen.v1.StringDecoder
import util.SessionCache
import com.chat.base.config.AccountManager
import com.xinbida.wukongim.WKIM
import core.AppContext
import bus.EventBus

/**
 * Clears the logged-in session, disconnects from IM and notifies listeners.
 */
object AsrAuthExpiredHandler {
    fun handle() {
        if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) return
        AppContext.getInstance().clear()
        AccountManager.getInstance().clearAccount()
        WKIM.getInstance().connectionManager.disconnect(true)
        SessionCache.getInstance().clear()
        EventBus.getInstance().post(StringDecoder.decode(""), 0)
    }
}
