/*
 * Shows a call-record message as a tinted icon and text inside a bubble, and lets the user place a
 * call from it. The bubble background comes from the previous, current and next messages, so its
 * shape can depend on its neighbours. Binding reads the message's WKCallRecordContent: the call
 * type picks the icon, and the send or receive side picks one colour for both the icon and the
 * text. Tapping the bubble starts a call, but only in personal channels that have a channel ID.
 */
package app.chat.provider

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKCallRecordContent
import com.chat.uikit.rtc.RtcSignalManager
import com.xinbida.wukongim.entity.WKChannelType

import app.chat.model.ChatItemModel
import resources.ColorIds
import app.res.ids2.DrawableIds
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds

class CallRecordProvider : WKChatBaseProvider() {
    /**
     * View type 21 ties messages to this provider; the same 21 is passed to setBgType below.
     */
    override val itemViewType: Int
        get() = 21

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return LayoutInflater.from(context).inflate(LayoutIds.chatCallRecordContent, parentView, false)
    }

    override fun resetBubbleBackground(holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
        super.resetBubbleBackground(holder, t, fromType)
        val layBubble = holder.findViewById<BubbleLayout?>(ViewIds.contentLayout) ?: return
        // If the inflated view has no contentLayout, the base background set by super is left as
        // it is.
        layBubble.setBgType(getMsgBgType(t.previousMsg, t.wkMsg, t.nextMsg), fromType, 21)
    }

    override fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
        // The safe cast gives null for any other content model, and binding then stops early
        // without touching the views.
        val content = t.wkMsg?.baseContentMsgModel as? WKCallRecordContent
        val ivIcon = holder.findViewById<ImageView?>(ViewIds.callIconIv)
        val tvContent = holder.findViewById<TextView?>(ViewIds.contentTv)
        if (content == null || ivIcon == null || tvContent == null) {
            return
        }
        // Only callType 1 gets the first icon; every other value, including unknown ones, gets the
        // second.
        ivIcon.setImageResource(
                if (content.callType == 1) {
                    DrawableIds.callTypeOneIcon
                } else {
                    DrawableIds.callTypeOtherIcon
                }
        )

        val color = ContextCompat.getColor(
                context,
                if (fromType == WKChatIteMsgFromType.SEND) {
                    ColorIds.sendContentColor
                } else {
                    ColorIds.receiveContentColor
                }
        )
        ivIcon.imageTintList = ColorStateList.valueOf(color)
        tvContent.setTextColor(color)
        tvContent.text = content.getDisplayContent()
        // Calling back is only offered in one-to-one chats
        holder.findViewById<BubbleLayout?>(ViewIds.contentLayout)?.setOnClickListener {
            if (t.wkMsg?.channelType?.toInt() != WKChannelType.PERSONAL.toInt()) {
                return@setOnClickListener
            }
            val uid = t.wkMsg?.channelID
            if (uid.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The channel ID is used both as the call target and as the only participant, and the
            // record's own call type is reused.
            RtcSignalManager.getInstance().startCall(RtcSignalManager.Call(uid, listOf(uid), content.callType))
        }
    }
}
