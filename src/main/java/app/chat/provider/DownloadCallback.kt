/*
 * Handles the result of one enqueued OkHttp video download. On success it copies the response body
 * into the target file on the callback thread, then posts to the handler to mark the row
 * downloaded and open the player. On any failure it posts a reset of the row's download label and
 * an error toast. Each view update first checks that the layout's tag still equals the tag set
 * when the download began, so a row that has since been rebound is left alone.
 */
package app.chat.provider

import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView

import apkmanager.stringen.v1.StringDecoder

import app.util.ToastUtils

import app.res.ids2.StringIds2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class DownloadCallback(
    private val handler: Handler,
    private val layout: LinearLayout,
    private val downloadTag: String,
    private val provider: VideoMessageProvider,
    private val tvDownload: TextView,
    private val videoFile: File
) : Callback {

    override fun onFailure(
        call: Call,
        e: IOException
    ) {
        handler.post {
            // A rebound row has its tag cleared or replaced, so the reset is skipped there, but
            // the toast still shows.
            if (layout.tag == downloadTag) {
                provider.resetDownloadState(layout, tvDownload)
            }
            ToastUtils.getInstance().showErrorToast(
                provider.context.getString(StringIds2.videoDownloadFailed)
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-successful status counts as a failure. The response is closed here because this
        // early return happens before the try block, so its finally never runs.
        if (!response.isSuccessful) {
            response.close()
            handler.post {
                if (layout.tag == downloadTag) {
                    provider.resetDownloadState(layout, tvDownload)
                }
                ToastUtils.getInstance().showErrorToast(
                    provider.context.getString(StringIds2.videoDownloadFailed)
                )
            }
            return
        }

        try {
            val body = response.body ?: throw IOException(StringDecoder._se_v1("").intern())
            FileOutputStream(videoFile).use { fos ->
                body.byteStream().copyTo(fos)
            }

            handler.post {
                if (layout.tag == downloadTag) {
                    // Clearing the tag ends the in-progress state for this row, so later taps are
                    // no longer ignored.
                    layout.tag = null
                    tvDownload.text = provider.context.getString(StringIds2.videoDownloaded)
                }
                // Playback starts even when the row was rebound, because this call sits outside
                // the tag check.
                provider.playVideo(videoFile.absolutePath)
            }
        } catch (e: Exception) {
            handler.post {
                if (layout.tag == downloadTag) {
                    provider.resetDownloadState(layout, tvDownload)
                }
                ToastUtils.getInstance().showErrorToast(
                    provider.context.getString(StringIds2.videoDownloadFailed)
                )
            }
        } finally {
            // This runs on success and after any exception, including a missing body.
            response.close()
        }
    }
}
