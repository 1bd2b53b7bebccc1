/*
 * Shows a tip naming the chat's channel, with a long-press menu that leads to a friend request. In
 * convert, the channel's remark is shown in place of its name when the remark is non-empty, and
 * the result is formatted into the tip text. A menu click runs a chain of async steps in a fixed
 * order: load user info for the channel ID, search by its short_no to get a vercode, ask for a
 * remark in an input dialog, then call applyFriend. Each step needs the previous one's result, and
 * a failure at any step shows an error toast and ends the chain.
 */
package app.chat.provider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import app.util.ToastUtils
import app.util.DialogManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.ChatAdapter
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.LongClickMenu
import com.chat.uikit.enity.UserInfo
import com.xinbida.wukongim.WKIM

import app.dialog.DialogConfig
import app.search.SearchModel
import app.friend.FriendModel
import app.res.ids2.ViewIds
import app.res.ids2.StringIds
import app.res.ids2.LayoutIds
import app.chat.model.ChatItemModel
import app.user.ChannelInfoLoader

/**
 * Tip naming the chat's channel, with a long-press menu that sends it a friend request.
 */
class FriendApplyProvider : WKChatBaseProvider() {

    override val itemViewType: Int
        get() = -9

    /**
     * The whole row comes from this layout, so createContentView returns null and bindContentView
     * stays empty.
     */
    override val layoutId: Int
        get() = LayoutIds.itemFriendApplyTip

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }

    override fun convert(holder: BaseViewHolder, t: ChatItemModel) {
        super.convert(holder, t)
        val channel = WKIM.getInstance().channelManager.getChannel(t.wkMsg.channelID, t.wkMsg.channelType)
        // If the channel is unknown, the tip is still built, with an empty name put into the
        // format string.
        val name = if (channel != null) {
            if (TextUtils.isEmpty(channel.channelRemark)) channel.channelName else channel.channelRemark
        } else {
            ""
        }
        val text = String.format(context.getString(StringIds.friendApplyTipFormat), name)
        holder.setText(ViewIds.contentTv, text)
        // A new menu is built on each convert and anchored to the tip's text view, with the tip
        // text as its content.
        LongClickMenu().setConfig(DialogConfig.DEFAULT)
                .setEnabled(true)
                .setMenuText(context.getString(StringIds.addFriendMenuText))
                .setContentText(text)
                .setAnchorView(holder.getView(ViewIds.contentTv))
                .setOnMenuClickListener { view, content ->
                    (getAdapter() as ChatAdapter).getChatContext().hideKeyboard()
                    val channelID = t.wkMsg.channelID
                    ChannelInfoLoader.getInstance().loadUserInfo(channelID, "") { code: Int, msg: String?, info: UserInfo? ->
                        val shortNo = info?.short_no
                        // A null info and a missing or empty short_no both end here with the same
                        // toast.
                        if (shortNo.isNullOrEmpty()) {
                            ToastUtils.getInstance().showErrorToast(context.getString(StringIds.loadUserFailed))
                            return@loadUserInfo
                        }
                        // The search result supplies the vercode that applyFriend needs. A non-200
                        // code or an empty vercode stops the chain.
                        SearchModel.getInstance().search(shortNo) { searchCode, searchMsg, data ->
                            val vercode = data?.data?.vercode
                            if (searchCode != 200 || vercode.isNullOrEmpty()) {
                                ToastUtils.getInstance().showErrorToast(context.getString(StringIds.loadUserFailed))
                                return@search
                            }
                            // The remark typed in the dialog is passed to applyFriend together
                            // with the channel ID and the vercode.
                            DialogManager.getInstance().showInputDialog(context,
                                    context.getString(StringIds.applyFriendTitle),
                                    context.getString(StringIds.applyFriendHint),
                                    "",
                                    context.getString(StringIds.applyFriendHint), 20) { remark: String ->
                                FriendModel.getInstance().applyFriend(channelID, vercode, remark) { applyCode, applyMsg ->
                                    if (applyCode == 200) {
                                        ToastUtils.getInstance().showInfoToast(context.getString(StringIds.applySentSuccess))
                                    } else {
                                        ToastUtils.getInstance().showErrorToast(applyMsg)
                                    }
                                }
                            }
                        }
                    }
                }
    }

    override fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {

    }
}
