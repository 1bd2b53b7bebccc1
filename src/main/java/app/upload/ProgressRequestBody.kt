/*
 * Wraps a RequestBody so that, while OkHttp writes it, the bytes passing through are counted and a
 * percentage is posted to the main thread and sent to ListenerRegistry under the given tag.
 */
package app.upload

import android.os.Handler
import android.os.Looper
import apkmanager.stringen.v1.StringDecoder
import app.util.AppLog
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(private val delegate: RequestBody, private val tag: Any) : RequestBody() {
    val handler: Handler = Handler(Looper.getMainLooper())
    private var bytesWritten: Long = 0

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // Reset on each write, so a retried request counts from zero again.
        bytesWritten=0
        val contentLength = contentLength()
        AppLog.log(StringDecoder._se_v1("").intern() + contentLength)

        val bufferedSink = object : ForwardingSink(sink) {

            override fun write(source: Buffer, byteCount: Long) {
                bytesWritten += byteCount
                // Computed before posting and then clamped at 100: 512 of 2048 bytes gives 0.25,
                // reported as 25.
                val progress = bytesWritten.toFloat() / contentLength
                handler.post {
                    val p = (progress * 100).toInt()
                    AppLog.log(StringDecoder._se_v1("").intern() + p)
                    val pt  = if (p>100) 100 else p
                    ListenerRegistry.instance.notifyProgress(tag,pt)
                }
                super.write(source, byteCount)
            }
        }.buffer()

        delegate.writeTo(bufferedSink)
        // The buffered wrapper can still hold bytes, so flushing pushes them through the counting
        // sink to the real sink.
        bufferedSink.flush()
    }
}
