/*
 * Fills rows of a multi-type list from ChatListItem data, choosing the layout and the binding
 * steps by itemType. The init block gives the base adapter a resource id for each type from -1 to
 * 3. The adapter calls convert for each row, and convert passes the row to bindItem. Type 0 shows
 * a title, type 1 shows an avatar and a name, type 2 adds the message content and time, and type 3
 * shows a label.
 */
package chat.recent.list

import android.text.Html
import android.widget.TextView

import apkmanager.stringen.v1.StringDecoder

import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import app.util.DateUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.ui.components.AvatarView

class ChatListAdapter : BaseMultiItemQuickAdapter<ChatListItem, BaseViewHolder>(null as MutableList<ChatListItem>?) {
    protected fun bindItem(holder: BaseViewHolder, item: ChatListItem) {
        // Type -1 has no branch, so its layout is shown as inflated with nothing set.
        if (item.itemType == 0) {
            holder.setText(ViewIds.titleView, item.getText())
        } else if (item.itemType == 1 || item.itemType == 2) {
            // Types 1 and 2 need a non-null channel: the !! calls throw without one, even though
            // the id is read with a safe call.
            run {
                val avatarView: AvatarView = holder.getView(ViewIds.avatarView)
                avatarView.setSize(40.0f)
                avatarView.showAvatar(
                    item.getChannel()?.getChannel_id(),
                    item.getChannel()!!.getChannel_type()
                )
                holder.setText(ViewIds.nameView, Html.fromHtml(item.getChannel()!!.getHtmlName(), Html.FROM_HTML_MODE_LEGACY))
                // Type 2 also needs a non-null message, because the time step below dereferences
                // it with !!.
                if (item.itemType == 2) {
                    val tvContent: TextView = holder.getView(ViewIds.contentView)
                    val contentType: Int? = item.getMessage()?.getContentType()
                    // A null content type, or any type other than 1 and 8, sets no content text
                    // here.
                    if (contentType == 1) {
                        tvContent.setText(Html.fromHtml(item.getMessage()!!.getHtmlText(), Html.FROM_HTML_MODE_LEGACY))
                    } else if (contentType == 8) {
                        tvContent.setText(
                            Html.fromHtml(
                                item.getMessage()!!
                                    .getHtmlWithField(StringDecoder.decode("").intern()), Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                    }

                    // The timestamp is multiplied by 1000 before formatting, so a stored 90 is
                    // passed as 90000.
                    holder.setText(
                        ViewIds.timeView,
                        DateUtils.getInstance()
                            .formatRelativeDateTime(item.getMessage()!!.getTimestamp() * 1000)
                    )
                }
            }
        } else if (item.itemType == 3) {
            holder.setText(ViewIds.labelView, item.getText())
        }
    }

    protected override fun convert(holder: BaseViewHolder, item: ChatListItem) {
        bindItem(holder, item)
    }

    init {
        addItemType(-1, StringIds.stringKSecond)
        addItemType(0, StringIds.stringLSecond)
        addItemType(1, StringIds.stringHSecond)
        addItemType(2, StringIds.stringISecond)
        addItemType(3, StringIds.stringJSecond)
    }
}
