package com.chat.base.msgitem

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chat.model.ChatItemModel
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AccountManager
import com.chat.uikit.R

/**
 * The base of the chat's message items: a bubble whose content view the item makes and binds, sent or received
 * after the message's sender.
 */
abstract class WKChatBaseProvider : BaseItemProvider<ChatItemModel>() {

    override val layoutId: Int
        get() = R.layout.chat_message_bubble

    abstract fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View?

    abstract fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType)

    open fun resetBubbleBackground(holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
    }

    override fun convert(holder: BaseViewHolder, t: ChatItemModel) {
        val uid = AccountManager.getInstance().getUid()
        val fromType = if (!TextUtils.isEmpty(uid) && uid == t.wkMsg.fromUID) WKChatIteMsgFromType.SEND else WKChatIteMsgFromType.RECEIVED
        holder.itemView.findViewById<FrameLayout?>(R.id.chatContentLayout)?.let { container ->
            container.removeAllViews()
            createContentView(container, fromType)?.let { container.addView(it) }
        }
        resetBubbleBackground(holder.itemView, t, fromType)
        bindContentView(holder.bindingAdapterPosition, holder.itemView, t, fromType)
    }
}
