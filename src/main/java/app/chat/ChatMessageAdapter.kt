/*
 * Binds each GlobalMessage into one list row. The avatar and the HTML-rendered name come from the
 * message's channel, the body depends on the content type, and the timestamp is shown as a
 * relative date. convert hands every row to convertMessage, which finds each view in the holder by
 * its id.
 */
package app.chat

import android.text.Html
import android.widget.TextView
import apkmanager.stringen.v1.StringDecoder
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.GlobalMessage
import com.chat.base.ui.components.AvatarView

/**
 * The row layout is the resource id passed to the base adapter's constructor.
 */
class ChatMessageAdapter : BaseQuickAdapter<GlobalMessage, BaseViewHolder>(StringIds.stringISecond) {
    override fun convert(holder: BaseViewHolder, item: GlobalMessage) {
        convertMessage(holder, item)
    }
    private fun convertMessage(
        holder: BaseViewHolder,
        message: GlobalMessage
    ) {
        val ivAvatar = holder.getView<AvatarView>(ViewIds.avatarView)
        ivAvatar.setSize(40f)
        ivAvatar.showAvatar(
            message.getChannel().channel_id,
            message.getChannel().channel_type
        )
        holder.setText(
            ViewIds.nameTv,
            Html.fromHtml(
                message.getChannel().htmlName,
                Html.FROM_HTML_MODE_LEGACY
            )
        )
        val tvContent = holder.getView<TextView>(ViewIds.contentTv)
        // Only content types 1 and 8 set the body text; for any other type tvContent keeps what
        // its previous binding put there, because holders are reused.
        when (message.contentType) {
            1 -> {
                tvContent.text = Html.fromHtml(message.htmlText,Html.FROM_HTML_MODE_LEGACY)
            }
            // Type 8 renders HTML built from a named field of the message instead of from
            // htmlText.
            8 -> {
                tvContent.text = Html.fromHtml(
                    message.getHtmlWithField(
                        StringDecoder.decode(
                            ""
                        ).intern()
                    ),
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
        }
        // The timestamp is treated as seconds and turned into milliseconds for the formatter, so
        // 1700000000 becomes 1700000000000.
        holder.setText(
            ViewIds.timeTv,
            DateUtils.getInstance().formatRelativeDateTime(message.timestamp * 1000)
        )
    }
}
