/*
 * Renders chat items that carry video content and handles taps on them. Binding picks a cover
 * image, shows the duration and sets a status label from the send status and any video already on
 * disk. A tap either resends a failed message, plays a downloaded or local file, or starts a
 * download. A download stores a per-message tag on the layout and writes to a file in the app's
 * external Downloads directory named from clientMsgNO. It hands the result to DownloadCallback,
 * which calls back into resetDownloadState and playVideo on the main thread.
 */
package app.chat.provider

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import apkmanager.stringen.v1.StringDecoder

import app.util.ToastUtils

import com.bumptech.glide.Glide
import com.chat.base.config.ApiConfig
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.uikit.chat.video.VideoPlayerActivity
import com.xinbida.wukongim.entity.WKMsg
import com.xinbida.wukongim.msgmodel.WKVideoContent

import chat.send.MessageSender

import app.res.ids2.StringIds
import app.res.ids2.StringIds2
import app.res.ids2.ViewIds

import app.chat.model.ChatItemModel

import java.io.File

import okhttp3.OkHttpClient
import okhttp3.Request

class VideoMessageProvider : WKChatBaseProvider() {

    override val itemViewType: Int
        get() = 5

    override fun createContentView(
        parentView: ViewGroup,
        itemType: WKChatIteMsgFromType
    ): View = LayoutInflater.from(context)
        .inflate(StringIds.stringUAlt, parentView, false)

    override fun bindContentView(
        position: Int,
        view: View,
        model: ChatItemModel,
        fromType: WKChatIteMsgFromType
    ) {
        val msg = model.wkMsg
        // Items whose content is not WKVideoContent are left unbound.
        val content = msg.baseContentMsgModel as? WKVideoContent ?: return

        val videoLayout = view.findViewById<LinearLayout>(ViewIds.videoLayout) ?: return
        val ivCover = videoLayout.findViewById<ImageView>(ViewIds.coverIv)!!
        val tvDuration = videoLayout.findViewById<TextView>(ViewIds.durationTv)!!
        val btnDownload = videoLayout.findViewById<TextView>(ViewIds.statusTv)!!

        val localFile = if (!TextUtils.isEmpty(content.localPath)) {
            File(content.localPath)
        } else null

        // The cover is chosen in this order: a non-empty local video file, then an existing local
        // cover file, then the remote cover URL.
        if (localFile != null && localFile.exists() && localFile.length() > 0) {
            Glide.with(context).load(localFile).into(ivCover)
        } else if (!TextUtils.isEmpty(content.coverLocalPath)) {
            val coverFile = File(content.coverLocalPath)
            if (coverFile.exists()) {
                Glide.with(context).load(coverFile).into(ivCover)
            } else if (!TextUtils.isEmpty(content.cover)) {
                Glide.with(context).load(ApiConfig.getFullUrl(content.cover)).into(ivCover)
            }
        } else if (!TextUtils.isEmpty(content.cover)) {
            Glide.with(context).load(ApiConfig.getFullUrl(content.cover)).into(ivCover)
        }

        val durationSec = content.second
        // A zero or negative duration hides the label instead of showing an empty time.
        tvDuration.text = if (durationSec > 0) formatDuration(durationSec) else ""
        tvDuration.visibility = if (durationSec > 0) View.VISIBLE else View.GONE

        val isSend = fromType == WKChatIteMsgFromType.SEND
        // This lookup runs on every bind, so a video downloaded earlier shows as downloaded after
        // the row is rebound.
        val cachedFile = findDownloadedFile(msg)

        // status 2: send failed, status 0: still sending
        when {
            isSend && msg.status == 2 -> {
                btnDownload.text = context.getString(StringIds2.videoSendFailed)
            }

            isSend && msg.status == 0 -> {
                btnDownload.text = context.getString(StringIds2.videoSending)
            }

            // This branch is reached only when the send-state branches above don't match, so an
            // outgoing message that failed or is still sending never shows as downloaded.
            cachedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0) -> {
                btnDownload.text = context.getString(StringIds2.videoDownloaded)
            }

            else -> {
                btnDownload.text = context.getString(StringIds2.videoDownload)
            }
        }

        // Clearing the tag on every bind detaches a recycled row from any download still running,
        // because DownloadCallback only updates views whose tag still matches.
        videoLayout.tag = null
        videoLayout.setOnClickListener { clickedView: View ->
            onVideoClicked(
                msg = msg,
                content = content,
                layout = videoLayout,
                tvDownload = btnDownload,
                isSend = isSend
            )
        }
    }

    private fun onVideoClicked(
        msg: WKMsg,
        content: WKVideoContent,
        layout: LinearLayout,
        tvDownload: TextView,
        isSend: Boolean
    ) {
        // Resend comes before playback. The label changes only if resend has already moved the
        // status to 0 when it returns.
        if (isSend && msg.status == 2) {
            MessageSender.getInstance().resend(msg)
            if (msg.status == 0) {
                tvDownload.text = context.getString(StringIds2.videoSending)
            }
            return
        }

        // Playback sources are tried in this order: the downloaded copy, then the message's own
        // local file, then a network download.
        val cachedFile = findDownloadedFile(msg)
        if (cachedFile != null) {
            playVideo(cachedFile.absolutePath)
            return
        }

        if (!TextUtils.isEmpty(content.localPath)) {
            val localFile = File(content.localPath)
            if (localFile.exists() && localFile.length() > 0) {
                playVideo(localFile.absolutePath)
                return
            }
        }

        if (TextUtils.isEmpty(content.url)) {
            ToastUtils.getInstance().showErrorToast(context.getString(StringIds2.videoSending))
            return
        }

        // a non-null tag means a download for this item is already running
        if (layout.tag != null) return

        // The tag includes clientMsgNO, so it differs per message and lets DownloadCallback tell
        // whether the row still belongs to this download.
        val downloadTag = StringDecoder._se_v1("").intern() + msg.clientMsgNO
        layout.tag = downloadTag
        tvDownload.text = context.getString(StringIds2.videoDownloading)

        downloadVideo(content, msg, layout, tvDownload, downloadTag)
    }

    private fun downloadVideo(
        content: WKVideoContent,
        msg: WKMsg,
        layout: LinearLayout,
        tvDownload: TextView,
        downloadTag: String
    ) {
        // When the external files directory is unavailable, the label is reset and no request is
        // made.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: run {
            resetDownloadState(layout, tvDownload)
            return
        }

        // The name is built the same way as in findDownloadedFile. If the two differed, finished
        // downloads would not be found on later binds and taps.
        val fileName = StringDecoder._se_v1("").intern() + msg.clientMsgNO + StringDecoder._se_v1("").intern()
        val videoFile = File(downloadDir, fileName)

        val client = OkHttpClient()
        val request = Request.Builder()
            .url(ApiConfig.getFullUrl(content.url))
            .build()

        // OkHttp delivers callbacks off the main thread, so DownloadCallback posts its view
        // updates through this main-looper handler.
        val handler = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(
            DownloadCallback(handler, layout, downloadTag, this, tvDownload, videoFile)
        )
    }

    private fun findDownloadedFile(msg: WKMsg): File? {
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null

        val fileName = StringDecoder._se_v1("").intern() + msg.clientMsgNO + StringDecoder._se_v1("").intern()
        val videoFile = File(downloadDir, fileName)
        // An empty file counts as not downloaded, so the item offers a download again.
        return if (videoFile.exists() && videoFile.length() > 0) videoFile else null
    }

    internal fun playVideo(localPath: String) {
        val intent = Intent(context, VideoPlayerActivity::class.java).apply {
            putExtra(StringDecoder._se_v1("").intern(), localPath)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * DownloadCallback calls this on the main thread after failures. It returns the row to its
     * idle state so that a new tap can start another download.
     */
    internal fun resetDownloadState(layout: LinearLayout, tvDownload: TextView) {
        layout.tag = null
        tvDownload.text = context.getString(StringIds2.videoDownload)
    }

    private fun formatDuration(seconds: Long): String {
        // For example, 125 seconds gives 2 minutes and 5 seconds.
        val min = seconds / 60
        val sec = seconds % 60
        return String.format("", min, sec)
    }
}
