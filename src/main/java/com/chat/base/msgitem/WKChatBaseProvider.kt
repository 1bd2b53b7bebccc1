package com.chat.base.msgitem

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chat.model.ChatItemModel
import app.favorite.FavoriteHelper
import app.util.DialogManager
import com.chat.base.entity.PopupMenuItem
import com.chat.base.views.BubbleLayout
import com.xinbida.wukongim.entity.WKMsg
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
        bindExtras(holder.bindingAdapterPosition, holder.itemView, t, fromType)
        holder.itemView.setOnLongClickListener { view ->
            DialogManager.getInstance().showPopupMenu(view, getMenuItems(t))
            true
        }
    }

    /** What a long press on the message offers: adding it to the favourites. */
    open fun getMenuItems(t: ChatItemModel): MutableList<PopupMenuItem> = mutableListOf(
        PopupMenuItem(context.getString(R.string.favoriteMenuText), 0) { FavoriteHelper.favoriteMessage(t.wkMsg, null) })

    open fun bindExtras(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
    }

    /** Where a message stands in a run of messages from one sender: 0 alone, 1 first, 2 in between, 3 last. */
    fun getMsgBgType(previousMsg: WKMsg?, msg: WKMsg, nextMsg: WKMsg?): Int {
        val withPrevious = previousMsg != null && previousMsg.fromUID == msg.fromUID
        val withNext = nextMsg != null && nextMsg.fromUID == msg.fromUID
        return if (withPrevious) (if (withNext) 2 else 3) else (if (withNext) 1 else 0)
    }

    /** The widest a message's content may be: seven tenths of the screen. */
    fun getViewWidth(fromType: WKChatIteMsgFromType, t: ChatItemModel): Int =
        context.resources.displayMetrics.widthPixels * 7 / 10

    fun setupBubbleView(bubble: BubbleLayout, t: ChatItemModel) {
        bubble.applyStyle()
    }

    /** A long press on the bubble selects the message, or lets it go: the bubble takes its selected colour. */
    fun addLongClick(bubble: BubbleLayout, t: ChatItemModel) {
        bubble.setOnLongClickListener {
            bubble.isSelected = !bubble.isSelected
            bubble.applyStyle()
            true
        }
    }
}
