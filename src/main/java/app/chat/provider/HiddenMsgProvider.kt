/*
 * Fills rows of view type -1 with the fixed hidden-message layout and binds nothing, so the row
 * looks exactly as the layout defines it.
 */
package app.chat.provider

import android.view.View
import android.view.ViewGroup

import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType

import app.chat.model.ChatItemModel
import app.res.ids2.LayoutIds

class HiddenMsgProvider : WKChatBaseProvider() {
    override val itemViewType: Int
        get() = -1

    override val layoutId: Int
        get() = LayoutIds.itemHiddenMsg

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }

    override fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {

    }
}
