/*
 * Draws a voice message in the chat list and adds a "to text" action to its long-press menu.
 * createContentView inflates the layout, resetBubbleBackground shapes and colours the bubble by
 * its neighbours and direction, and bindContentView fills in the duration, the waveform and any
 * cached transcript. The menu action asks the recognizer for the transcript, stores it in the
 * cache under the message's client number, and refreshes the row, so the next bind shows it.
 */
package app.chat.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.chat.model.ChatItemModel
import app.util.Base64Helper
import app.util.ToastUtils

import com.chat.base.entity.PopupMenuItem
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.R
import com.chat.uikit.asr.AsrModel
import com.chat.uikit.asr.AsrResult
import com.chat.uikit.asr.AsrTranscriptCache
import com.chat.uikit.view.voice.VoiceRecordWaveView
import com.xinbida.wukongim.msgmodel.WKVoiceContent

import jsonconverter.ResultCallback2

import resources.ColorIds

/** A voice message: its waveform and duration in a bubble, and under it the transcript that "to text" fetched. */
class VoiceMsgProvider : WKChatBaseProvider() {
    /**
     * The adapter tells this provider's rows apart from other kinds by this number; the same 4 is
     * passed to setBgType below.
     */
    override val itemViewType: Int
        get() = 4

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_voice, parentView, false)
    }

    override fun resetBubbleBackground(holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
        val bubble = holder.findViewById<BubbleLayout?>(R.id.contentLayout) ?: return
        // The background type comes from getMsgBgType given this message between its previous and
        // next ones.
        bubble.setBgType(getMsgBgType(t.previousMsg, t.wkMsg, t.nextMsg), fromType, 4)
        bubble.setBubbleNormalColor(if (fromType == WKChatIteMsgFromType.SEND) ColorIds.sendContentColor else ColorIds.receiveContentColor)
        setupBubbleView(bubble, t)
    }

    override fun bindContentView(i: Int, holder: View, t: ChatItemModel, fromType: WKChatIteMsgFromType) {
        // A row whose content is not voice content is left as inflated, with no duration or
        // waveform set.
        val content = t.wkMsg.baseContentMsgModel as? WKVoiceContent ?: return
        holder.findViewById<TextView>(R.id.durationTv).text = context.getString(R.string.voiceDuration, content.seconds)
        holder.findViewById<VoiceRecordWaveView>(R.id.waveView)
            .setWaveform(content.waveform?.let { Base64Helper.getInstance().decodeBase64(it) })
        val transcript = AsrTranscriptCache.get(t.wkMsg.clientMsgNO)
        holder.findViewById<TextView>(R.id.transcriptTv).apply {
            text = transcript
            // A message never transcribed has no cache entry, so the transcript line is hidden
            // rather than shown empty.
            visibility = if (transcript == null) View.GONE else View.VISIBLE
        }
    }

    /** Beside the favourites, a voice message offers its transcript from the server's recognizer. */
    override fun getMenuItems(t: ChatItemModel): MutableList<PopupMenuItem> = super.getMenuItems(t).apply {
        add(PopupMenuItem(context.getString(R.string.toTextMenuText), 0) {
            AsrModel.getInstance().transcribeMessage(t.wkMsg.messageID, t.wkMsg.channelID, object : ResultCallback2<AsrResult> {
                override fun onSuccess(result: AsrResult) {
                    AsrTranscriptCache.put(t.wkMsg.clientMsgNO, result.text)
                    // Refreshing the row by its position runs bindContentView again, which reads
                    // the cache just filled; with no adapter the text still waits in the cache for
                    // the next bind.
                    getAdapter()?.let { it.notifyItemChanged(it.getItemPosition(t)) }
                }

                override fun onFail(code: Int, msg: String?) {
                    // On failure nothing is cached, and the server's message is shown as an error
                    // toast.
                    ToastUtils.getInstance().showErrorToast(msg)
                }
            })
        })
    }
}
