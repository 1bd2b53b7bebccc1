/*
 * Shows a transfer-confirmation tip as one TextView whose whole text sits on a rounded background
 * span. All of the work happens in convert. It takes the display text from the message's
 * already-decoded WKTransferConfirmTipContent. When that is missing, it rebuilds the content from
 * the raw JSON payload. createContentView and bindContentView add nothing to the row.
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
import com.chat.uikit.chat.msgmodel.WKTransferConfirmTipContent

import resources.ColorIds
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds
import app.util.DisplayUtils

import org.json.JSONObject

import app.chat.model.ChatItemModel

class TransferConfirmTipProvider : WKChatBaseProvider() {

    override val itemViewType: Int = 2004

    override val layoutId: Int = LayoutIds.transferConfirmTip

    /**
     * Builds no content view; convert fills the tip text straight from the holder's own layout.
     */
    override fun createContentView(
        parentView: ViewGroup,
        itemType: WKChatIteMsgFromType,
    ): View? = null

    override fun bindContentView(
        position: Int,
        holder: View,
        itemModel: ChatItemModel,
        itemType: WKChatIteMsgFromType,
    ) {

    }

    override fun convert(
        holder: BaseViewHolder,
        itemModel: ChatItemModel,
    ) {
        super.convert(holder, itemModel)
        val tvTip = holder.getView<TextView>(ViewIds.tipContent)
        val content = itemModel.wkMsg?.baseContentMsgModel as? WKTransferConfirmTipContent
        // Declared as var so the fallback below can replace it when the decoded content is null or
        // has empty text.
        var displayContent = content?.displayContent
        // Fall back to parsing the raw message payload when no decoded content is attached
        if (displayContent.isNullOrEmpty() && !itemModel.wkMsg?.content.isNullOrEmpty()) {
            // Malformed JSON lands in the catch, and the row then shows empty text with no span.
            try {
                val payloadJson = JSONObject(itemModel.wkMsg?.content)
                // The payload is re-decoded only if it holds a nested object under this decoded
                // key; otherwise displayContent stays null or empty.
                val typeJson = payloadJson.optJSONObject(StringDecoder.decode("").intern())
                if (typeJson != null) {
                    val parsed = WKTransferConfirmTipContent()
                    parsed.decodeMsg(payloadJson)
                    displayContent = parsed.displayContent
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null result becomes an empty SpannableString, so the TextView is still cleared on a
        // recycled row.
        val spannable = SpannableString(displayContent ?: "")
        if (spannable.isNotEmpty()) {
            // The span runs from 0 to the full length, so the whole tip gets the transferTipBg
            // color, with two dp sizes converted to pixels.
            spannable.setSpan(
                RoundBackgroundSpan(
                    ContextCompat.getColor(context, ColorIds.transferTipBg),
                    DisplayUtils.dpToPx(5f),
                    DisplayUtils.dpToPx(10f)
                ),
                0,
                spannable.length,
                0
            )
        }
        tvTip.text = spannable
    }
}
