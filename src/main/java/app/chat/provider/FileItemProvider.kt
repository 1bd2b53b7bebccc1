/*
 * Shows file messages in a chat list and handles taps on them. bindContentView picks a status text
 * and progress state from the message status and from whether a copy exists on disk, then installs
 * a click listener that resends, opens or downloads. Downloads go through OkHttp into the app's
 * external Downloads directory, and FileDownloadCallback posts the result back to the main thread.
 * The content layout's tag is shared state: it holds a per-message tag while a download runs,
 * blocks repeat taps, and lets the callback skip view updates if the row was rebound in the
 * meantime. Finished files open in an external viewer through a FileProvider URI.
 */
package app.chat.provider

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import apkmanager.stringen.v1.StringDecoder
import app.util.ToastUtils
import app.res.ids2.DrawableIds
import app.res.ids2.LayoutIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import chat.send.MessageSender
import com.chat.base.config.ApiConfig
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.uikit.chat.msgmodel.WKFileContent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.chat.model.ChatItemModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Keeps no per-item fields; each bind reads the message's WKFileContent and works out all state
 * again.
 */
class FileItemProvider : WKChatBaseProvider() {

    override fun createContentView(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View {
        // attachToRoot is false so the list adapter attaches the view itself.
        return LayoutInflater.from(context).inflate(LayoutIds.chat_item_file, parentView, false)
    }

    override val itemViewType: Int
        get() = 8

    override fun bindContentView(
        position: Int,
        itemView: View,
        itemModel: ChatItemModel,
        viewType: WKChatIteMsgFromType
    ) {
        val msg = itemModel.wkMsg
        // Non-file content or a layout without the file container returns early, leaving the view
        // as inflated.
        val fileContent = msg.baseContentMsgModel as? WKFileContent ?: return
        val contentLayout = itemView.findViewById<LinearLayout>(ViewIds.file_content_layout) ?: return
        // The non-null assertions assume the file layout always contains these three views.
        val nameView = contentLayout.findViewById<TextView>(ViewIds.file_name_tv)!!
        val statusView = contentLayout.findViewById<TextView>(ViewIds.file_status_tv)!!
        val fileIcon = contentLayout.findViewById<ImageView>(ViewIds.file_icon_iv)!!

        fileIcon.setImageResource(DrawableIds.ic_file)
        // A null or empty name shows a placeholder string instead of a blank line.
        nameView.text = if (TextUtils.isEmpty(fileContent.name)) {
            context.getString(StringIds.file_unnamed)
        } else {
            fileContent.name
        }

        val sizeText = formatSize(fileContent.size)
        val isSelf = viewType == WKChatIteMsgFromType.SEND
        // A readable copy may sit either in the download directory or at localPath, so both are
        // checked.
        val localFile = findDownloadedFile(fileContent)
        val tempFile = if (!TextUtils.isEmpty(fileContent.localPath)) File(fileContent.localPath) else null

        // status 2: sending failed (a tap resends), status 0: sending
        when {
            isSelf && msg.status == 2 -> {
                statusView.text = context.getString(StringIds.file_status_send_failed, sizeText)
                setProgressVisible(contentLayout, false)
            }

            isSelf && msg.status == 0 -> {
                statusView.text = context.getString(StringIds.file_status_sending, sizeText)
                setProgressVisible(contentLayout, true)
            }

            // Reached for received messages and for sent ones whose status is neither 2 nor 0; a
            // zero-length file counts as absent.
            localFile != null || (tempFile != null && tempFile.exists() && tempFile.length() > 0) -> {
                statusView.text = context.getString(StringIds.file_status_downloaded, sizeText)
                setProgressVisible(contentLayout, false)
            }

            else -> {
                statusView.text = context.getString(StringIds.file_status_not_downloaded, sizeText)
                setProgressVisible(contentLayout, false)
            }
        }

        // Clearing the tag on every bind stops a recycled view from blocking taps with an earlier
        // message's download tag, and makes that download's callback stop matching.
        contentLayout.tag = null
        contentLayout.setOnClickListener {
            when {
                isSelf && msg.status == 2 -> {
                    MessageSender.getInstance().resend(msg)
                    // The view switches to sending only if msg.status reads 0 right after resend
                    // returns; otherwise it keeps the failed text until the next bind.
                    if (msg.status == 0) {
                        statusView.text = context.getString(StringIds.file_status_sending, sizeText)
                        setProgressVisible(contentLayout, true)
                    }
                }

                else -> {
                    // Looked up again at tap time, because the file may have been downloaded since
                    // the row was bound.
                    val cachedLocalFile = findDownloadedFile(fileContent)
                    when {
                        // The tag is checked before the file: during a download the target file
                        // already exists with partial bytes, and without this a tap would open it
                        // half written.
                        contentLayout.tag != null -> return@setOnClickListener
                        cachedLocalFile != null -> openFile(cachedLocalFile)
                        !TextUtils.isEmpty(fileContent.localPath) &&
                            File(fileContent.localPath).let { local ->
                                local.exists() && local.length() > 0
                            } -> openFile(File(fileContent.localPath))

                        TextUtils.isEmpty(fileContent.url) -> {
                            ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_status_sending, sizeText))
                        }

                        else -> {
                            // A fixed prefix plus clientMsgNO gives each message a distinct tag,
                            // which the callback compares by string equality.
                            val downloadTag = StringDecoder._se_v1("").intern() + msg.clientMsgNO
                            contentLayout.tag = downloadTag
                            statusView.text = context.getString(StringIds.file_status_downloading, sizeText)
                            setProgressVisible(contentLayout, true)
                            startDownload(fileContent, contentLayout, statusView, sizeText, downloadTag)
                        }
                    }
                }
            }
        }
    }

    /**
     * The name is sanitized exactly as in findDownloadedFile so that later binds find the result;
     * a change to one must be made in both.
     */
    private fun startDownload(
        fileContent: WKFileContent,
        contentLayout: LinearLayout,
        statusView: TextView,
        sizeText: String,
        downloadTag: String
    ) {
        val fileName = sanitizeFileName(fileContent.name)
        // An unusable name silently returns to the idle state, with no toast.
        if (fileName.isEmpty()) {
            showIdleState(contentLayout, statusView, sizeText)
            return
        }

        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadDir == null) {
            showIdleState(contentLayout, statusView, sizeText)
            ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_download_failed))
            return
        }

        // A file with the same name already in the directory is overwritten when the body is
        // written.
        val localFile = File(downloadDir, fileName)
        val fileUrl = ApiConfig.getFullUrl(fileContent.url)
        // OkHttp runs callbacks on a background thread, so all view changes are posted through
        // this main-thread handler.
        val mainHandler = Handler(Looper.getMainLooper())
        val client = OkHttpClient()
        val request = Request.Builder().url(fileUrl!!).build()
        client.newCall(request)
            .enqueue(FileDownloadCallback(mainHandler, contentLayout, downloadTag, statusView, sizeText, localFile))
    }

    /**
     * Returns null when the name sanitizes to empty, external storage is unavailable, or the file
     * is missing or empty.
     */
    private fun findDownloadedFile(fileContent: WKFileContent): File? {
        val fileName = sanitizeFileName(fileContent.name)
        if (fileName.isEmpty()) return null

        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        val localFile = File(downloadDir, fileName)
        return if (localFile.exists() && localFile.length() > 0) localFile else null
    }

    private fun openFile(file: File) {
        try {
            // The authority must match a FileProvider declared in the manifest; otherwise
            // getUriForFile throws IllegalArgumentException, which falls to the generic catch
            // below.
            val authority = context.packageName + StringDecoder._se_v1("").intern()
            val uri: Uri = FileProvider.getUriForFile(context, authority, file)
            val extension = file.extension.lowercase(Locale.ROOT)
            // A fallback type is used when there is no extension or MimeTypeMap does not know it.
            val mimeType = if (extension.isEmpty()) {
                StringDecoder._se_v1("").intern()
            } else {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: StringDecoder._se_v1("").intern()
            }

            val intent = Intent(StringDecoder._se_v1("").intern()).apply {
                setDataAndType(uri, mimeType)
                // The read grant lets the viewer app read the content URI, and NEW_TASK is needed
                // when context is not an Activity.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // Thrown when no installed app handles the intent for this type.
            ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_no_app_to_open))
        } catch (_: Exception) {
            // Covers any other failure, including a file outside the FileProvider's configured
            // paths.
            ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_open_failed))
        }
    }

    /**
     * Clearing the tag here is what lets the next tap start a fresh download.
     */
    private fun showIdleState(contentLayout: LinearLayout, statusView: TextView, sizeText: String) {
        contentLayout.tag = null
        statusView.text = context.getString(StringIds.file_status_not_downloaded, sizeText)
        setProgressVisible(contentLayout, false)
    }

    /**
     * An empty result makes both the download and the lookup give up; the two replacements are
     * applied in order.
     */
    private fun sanitizeFileName(rawName: String?): String {
        if (rawName.isNullOrEmpty()) return ""
        return rawName.replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
            .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    private fun setProgressVisible(contentLayout: LinearLayout, visible: Boolean) {
        // The safe call tolerates a layout without a progress bar; GONE also frees its space.
        contentLayout.findViewById<ProgressBar>(ViewIds.file_progress_bar)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Under 1024 the raw count gets a suffix, for example 512 gives "512" plus the suffix; 1536
     * passes 1.5 to the second format, and 3145728 passes 3.0 to the third.
     */
    private fun formatSize(size: Long): String {
        if (size < 1024) return size.toString() + StringDecoder._se_v1("").intern()
        if (size < 1024 * 1024) return String.format(StringDecoder._se_v1("").intern(), size / 1024f)
        return String.format(StringDecoder._se_v1("").intern(), size / 1024f / 1024f)
    }

    // Writes the downloaded body to the target file and updates the item if it still waits for this download.
    private inner class FileDownloadCallback(
        private val mainHandler: Handler,
        private val contentLayout: LinearLayout,
        private val downloadTag: String,
        private val statusView: TextView,
        private val sizeText: String,
        private val file: File,
    ) : Callback {

        /**
         * The toast always shows, but the views reset only if the row still waits for this
         * download.
         */
        override fun onFailure(call: Call, e: IOException) {
            mainHandler.post {
                if (contentLayout.tag == downloadTag) {
                    showIdleState(contentLayout, statusView, sizeText)
                }
                ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_download_failed))
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // A non-success response is closed to release the connection and returns before the
            // try, so nothing is written to disk.
            if (!response.isSuccessful) {
                response.close()
                mainHandler.post {
                    if (contentLayout.tag == downloadTag) {
                        showIdleState(contentLayout, statusView, sizeText)
                    }
                    ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_download_failed))
                }
                return
            }
            try {
                // A missing body is turned into an exception so it takes the same delete-and-reset
                // path as a failed write.
                val body = response.body ?: throw IOException(StringDecoder._se_v1("").intern())
                // use closes the stream even if copying throws; the copy blocks this background
                // thread until the whole body is read.
                FileOutputStream(file).use { stream ->
                    body.byteStream().copyTo(stream)
                }
                // Posting only after the stream is closed means the viewer sees the complete file.
                mainHandler.post {
                    if (contentLayout.tag == downloadTag) {
                        contentLayout.tag = null
                        statusView.text = context.getString(StringIds.file_status_downloaded, sizeText)
                        setProgressVisible(contentLayout, false)
                    }
                    // The file opens even when the tag no longer matches, for example after the
                    // row was rebound.
                    openFile(file)
                }
            } catch (e: Exception) {
                // a partly written file would otherwise count as downloaded
                file.delete()
                mainHandler.post {
                    if (contentLayout.tag == downloadTag) {
                        showIdleState(contentLayout, statusView, sizeText)
                    }
                    ToastUtils.getInstance().showErrorToast(context.getString(StringIds.file_download_failed))
                }
            } finally {
                // Runs on both the success path and the exception path, so the response body is
                // always released.
                response.close()
            }
        }
    }
}
