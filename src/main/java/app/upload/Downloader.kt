/*
 * Runs HTTP downloads through one OkHttp client and streams each response body into a file.
 * download stores the caller's callbacks by URL, builds a DownloadTask and enqueues its call. The
 * OkHttp response callback then opens the body and file streams and copies chunks in copyLoop on
 * that callback thread. Progress, completion and error callbacks are posted to the main looper.
 * The callbacks map and activeTasks are both keyed by URL, so a second download of the same URL
 * replaces the first one's entries.
 */
package app.upload

import android.os.Handler
import android.os.Looper
import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import com.chat.base.net.ud.DownloadStatus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class Downloader private constructor() {

     companion object {
         val instance: Downloader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
             Downloader()
         }

         private fun pump(downloader: Downloader,task: DownloadTask) {
             downloader.copyLoop(task)
         }

         private fun notifyComplete(
             triple: Triple<((String, Int) -> Unit)?, ((String, File) -> Unit)?, ((String, String) -> Unit)?>?,
             task: DownloadTask
         ) {
             triple?.second?.invoke(task.url, task.file)
         }

         private fun notifyProgress(
             triple: Triple<((String, Int) -> Unit)?, ((String, File) -> Unit)?, ((String, String) -> Unit)?>?, task: DownloadTask
         ) {
             // Percentage of totalBytes read so far, truncated to an int: 2048 of 8192 bytes gives
             // 0.25 * 100 = 25.
             triple?.first?.invoke(task.url, ((task.downloaded * 1.0f / task.totalBytes) * 100).toInt())
         }
     }

    /**
     * Tasks keyed by URL; an entry is added in download and removed only when its stream reaches
     * the end.
     */
    private val activeTasks: ConcurrentHashMap<String, DownloadTask> by lazy {
        ConcurrentHashMap()
    }

    // Per URL: progress, success and error callbacks.
    private val callbacks: ConcurrentHashMap<String,
            Triple<((String, Int) -> Unit)?,
            ((String, File) -> Unit)?,
            ((String, String) -> Unit)?>> by lazy {
        ConcurrentHashMap()
    }

    private val pendingTasks: ConcurrentHashMap<String, DownloadTask> by lazy {
        ConcurrentHashMap()
    }

    /**
     * callTimeout limits the whole call, including reading the body in copyLoop, to 300 seconds.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(300, TimeUnit.SECONDS)
            .build()
    }

    private fun copyLoop(task: DownloadTask) {
        val buffer = ByteArray(1024 * 4)
        var read: Int = -1

        // Read once, so callbacks registered for this URL after the loop starts are not seen by
        // it.
        val triple = callbacks[task.url]

        // Copies until the stream ends or an exception is thrown; the loop also stops once status
        // is set to PAUSED.
        while (task.status != DownloadStatus.PAUSED) {
            try {
                // A RESUME status skips the bytes already written before reading again, then
                // switches to DOWNLOADING so the skip happens only once.
                if (task.status == DownloadStatus.RESUME) {
                    task.input!!.skip(task.downloaded)
                    task.status = DownloadStatus.DOWNLOADING
                }

                read = task.input!!.read(buffer)
                if (read == -1) {
                    task.input!!.close()
                    task.output!!.close()
                    // Notify complete on the main thread.
                    Handler(Looper.getMainLooper()).post { notifyComplete(triple, task) }
                    activeTasks.remove(task.url)
                    return
                }

                // Write the data then update progress.
                task.output!!.write(buffer, 0, read)
                task.downloaded += read
                // The posted lambda reads task.downloaded when it runs on the main thread, so it
                // reports the count at that moment rather than when it was posted.
                Handler(Looper.getMainLooper()).post { notifyProgress(triple, task) }
            } catch (e: Exception) {
                // Any failure closes both streams and reports the message through the error
                // callback, and the task stays in activeTasks.
                e.localizedMessage?.let { Log.e(StringDecoder._se_v1("").intern(), it) }
                task.input!!.close()
                task.output!!.close()
                task.errorMessage = e.message ?: StringDecoder._se_v1("").intern()
                Handler(Looper.getMainLooper()).post { triple?.third?.invoke(task.url, task.errorMessage!!) }
                return
            }
        }
    }

    private fun registerCallbacks(
        url: String,
        onProgress: ((String, Int) -> Unit)?,
        onSuccess: ((String, File) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {
        // When neither a progress nor a success callback is given, nothing is stored, so onError
        // is dropped too and any earlier triple for this URL stays in place.
        if (onProgress == null && onSuccess == null) return
        val triple = Triple(onProgress, onSuccess, onError)
        callbacks[url] = triple
    }

    private fun enqueue(task: DownloadTask) {
        task.call = client.newCall(task.request)
        task.call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
               task.errorMessage=e.message?:StringDecoder._se_v1("").intern()
               Handler(Looper.getMainLooper()).post { callbacks[task.url]?.third?.invoke(task.url, task.errorMessage!!) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any status other than 200, including other 2xx codes, goes to the error callback
                // with the HTTP reason phrase.
                if(!response.isSuccessful || response.code!=200) {
                    Log.e("Downloader",response.message)
                    Handler(Looper.getMainLooper()).post { callbacks[task.url]?.third?.invoke(task.url, response.message) }
                    return
                }
                val body = response.body
                // A missing body only records the message, and no callback is invoked.
                if (body == null) {
                    task.errorMessage=response.message
                    return
                }
                task.totalBytes = body.contentLength()
                task.input = body.byteStream()
                // An output stream the task already holds is kept and not reopened.
                if (task.output==null){
                    task.output = FileOutputStream(task.file)
                }
                pump(this@Downloader,task)
            }
        })
    }

    fun download(
        url: String,
        path: String,
        onProgress: ((String, Int) -> Unit)?,
        onSuccess: ((String, File) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {

        registerCallbacks(url, onProgress, onSuccess, onError)

        val request = Request.Builder()
            .url(url)
            .build()

        val appFile = File(path)
        val task = DownloadTask(
            url = url,
            request = request,
            file = appFile
        )

        activeTasks[url] = task
        enqueue(task)
    }


}
