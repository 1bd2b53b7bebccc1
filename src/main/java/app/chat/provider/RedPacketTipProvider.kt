/*
 * Shows a red-packet claim tip as text with a rounded background span. The text comes from the
 * message's content model when that model is WKRedPacketClaimTipContent. If there is no such text,
 * it is rebuilt by parsing the raw message JSON and decoding it into a new content model. If the
 * text is still empty, the view is cleared and no span is added.
 */
package app.chat.provider

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.ui.components.RoundBackgroundSpan
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent

import org.json.JSONObject

import app.chat.model.ChatItemModel
import resources.ColorIds
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds
import app.util.DisplayUtils

class RedPacketTipProvider : WKChatBaseProvider() {
    override val itemViewType: Int
        get() = 2003

    override val layoutId: Int
        get() = LayoutIds.itemRedPacketTip

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }

    override fun convert(holder: BaseViewHolder, t: ChatItemModel) {
        super.convert(holder, t)
        val tvContent = holder.getView<TextView>(ViewIds.contentTv)
        // The type check means any other content model gives null here, and the JSON fallback is
        // used instead.
        val content = if (t.wkMsg?.baseContentMsgModel is WKRedPacketClaimTipContent) {
            t.wkMsg?.baseContentMsgModel as WKRedPacketClaimTipContent
        } else {
            null
        }
        var displayContent = content?.getDisplayContent()
        // Fall back to decoding the raw JSON content when the model carries no display text
        if (displayContent.isNullOrEmpty() && !t.wkMsg?.content.isNullOrEmpty()) {
            // A parse or decode error is caught and logged, and the text stays empty.
            try {
                val obj = JSONObject(t.wkMsg?.content ?: "")
                // Decoding happens only when the JSON holds the expected nested object; otherwise
                // the display text is left unchanged.
                if (obj.optJSONObject(StringDecoder._se_v1("").intern()) != null) {
                    val fallbackContent = WKRedPacketClaimTipContent()
                    fallbackContent.decodeMsg(obj)
                    displayContent = fallbackContent.getDisplayContent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null result becomes an empty string, so the text view is always set.
        val spannableString = SpannableString(displayContent ?: "")
        // The span is added only when the text is non-empty.
        if (spannableString.isNotEmpty()) {
            // Both dp values are converted to pixels, so the span scales with screen density.
            val backgroundSpan = RoundBackgroundSpan(
                ContextCompat.getColor(context, ColorIds.tipBackground),
                DisplayUtils.dpToPx(5f),
                DisplayUtils.dpToPx(10f)
            )
            // The span covers the whole string from 0 to its length, with no span flags.
            spannableString.setSpan(backgroundSpan, 0, spannableString.length, 0)
        }
        tvContent.text = spannableString
    }

    /**
     * Empty because convert fills the whole row.
     */
    override fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {

    }
}
