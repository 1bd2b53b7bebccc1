/*
 * Holds the changing state of one download: its request, target file, open streams, OkHttp call,
 * status and byte counts, which Downloader updates while copying.
 */
package app.upload

import com.chat.base.net.ud.DownloadStatus
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Call
import okhttp3.Request

class DownloadTask(
    val url: String,
    var downloaded: Long = 0,
    var input: InputStream? = null,
    var output: FileOutputStream? = null,
    var status: DownloadStatus = DownloadStatus.START,
    var errorMessage: String? = null,
    var call:Call?=null,
    val request: Request,
    val file:File,
    var totalBytes: Long = 0
) {

}
