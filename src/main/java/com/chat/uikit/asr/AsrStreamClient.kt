/*
 * Streams recorded audio to a speech-recognition WebSocket derived from ApiConfig.baseUrl and
 * turns the server's JSON text frames into Listener callbacks posted to the main thread. The
 * caller calls connect first. Once the socket opens, the client sends a language frame, and
 * sendAudio and sendEnd work only while the open flag is set. The OkHttp callbacks and the public
 * methods share the volatile flags open, closedByUs and readyDelivered. These decide whether audio
 * may be sent, whether onReady has already fired, and whether a failure is reported as an error or
 * as a plain close.
 */
package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import apkmanager.stringen.v1.StringDecoder
import com.chat.base.config.ApiConfig
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import jsonconverter.RequestInterceptor
import jsonconverter.SslUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import okio.ByteString
import org.json.JSONObject

/**
 * 流式语音识别 WebSocket 客户端。把录音切片逐块发给后端，实时接收识别结果。
 *
 * 服务端消息在 OkHttp 回调线程解析，结果投递到主线程回调。
 */
class AsrStreamClient {

    interface Listener {
        /** 识别会话就绪，可以开始发送音频 */
        fun onReady(language: String)

        /** 部分识别结果 */
        fun onPartial(text: String)

        /** 最终识别结果 */
        fun onFinal(text: String)

        /** 识别/网络错误；authExpired=true 表示握手返回 401 */
        fun onError(message: String, authExpired: Boolean)

        /** 连接关闭（远端或本端主动） */
        fun onClosed()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A read timeout of 0 means no read timeout, so the stream can sit idle between results. The
     * 30-second ping keeps the connection alive instead. The interceptor runs on the handshake
     * request as well.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS) // 长连接，不限读超时
        .writeTimeout(30, TimeUnit.SECONDS)
        .pingInterval(30, TimeUnit.SECONDS) // OkHttp 自带心跳保活
        .sslSocketFactory(SslUtils.getSslSocketFactory(), object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        })
        .hostnameVerifier(SslUtils.getHostnameVerifier())
        .addInterceptor(RequestInterceptor())
        .build()

    /**
     * These fields are volatile because they are written on OkHttp's callback thread and read from
     * the caller's thread and the main thread.
     */
    @Volatile private var socket: WebSocket? = null
    @Volatile private var open = false

    @Volatile private var closedByUs = false
    @Volatile private var readyDelivered = false
    private var language = StringDecoder._se_v1("").intern()
    @Volatile private var listener: Listener? = null

    /**
     * 建连，握手成功后发送首帧。连接状态通过监听器回调通知。
     */
    fun connect(language: String, listener: Listener) {
        val knownLanguage = StringDecoder._se_v1("").intern()
        // The stored language is one of two decoded constants. The second constant replaces any
        // argument that differs from the first.
        this.language = if (language != knownLanguage) StringDecoder._se_v1("").intern() else knownLanguage
        this.listener = listener
        // Both flags are reset so that a client reused after close() reports failures as errors
        // again and can deliver onReady once more.
        closedByUs = false
        readyDelivered = false
        val url = deriveStreamUrl(ApiConfig.baseUrl)
        if (TextUtils.isEmpty(url)) {
            postError(StringDecoder._se_v1("").intern(), false)
            return
        }
        val req = Request.Builder().url(url!!).build()
        socket = client.newWebSocket(req, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open = true
                // 握手成功后发送首帧。
                webSocket.send(JSONObject().apply { put(StringDecoder._se_v1("").intern(), this@AsrStreamClient.language) }.toString())
                // 服务端 5 秒内未就绪时也回调 onReady，避免卡住
                mainHandler.postDelayed({
                    // This is the 5-second fallback. It fires onReady only if the socket is still
                    // open and no ready frame has set readyDelivered, so onReady is delivered at
                    // most once per connect.
                    if (open && !readyDelivered) {
                        readyDelivered = true
                        listener.onReady(this@AsrStreamClient.language)
                    }
                }, 5000)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // The listener passed here is the one captured by connect, not the field. Events
                // from an older socket therefore reach the listener that opened it.
                handleTextEvent(text, listener)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) { /* 不处理二进制帧 */ }

            // Echoing the close completes the close handshake, which leads OkHttp to call
            // onClosed.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                open = false
                socket = null
                mainHandler.post { listener.onClosed() }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                open = false
                socket = null
                // closedByUs is checked first, so a failure that follows close() is reported as
                // onClosed rather than as an error.
                if (closedByUs) {
                    mainHandler.post { listener.onClosed() }
                } else if (response != null && response.code == 401) {
                    // 401：鉴权失效
                    mainHandler.post { listener.onError("", true) }
                } else {
                    val message = t.message ?: ""
                    mainHandler.post { listener.onError(message, false) }
                }
            }
        })
    }

    /** 发送音频帧，未连接或发送失败时返回 false。 */
    fun sendAudio(data: ByteArray, length: Int): Boolean {
        // The open check and the null socket check both reject sends before onOpen and after any
        // close or failure.
        if (!open) return false
        val ws = socket ?: return false
        return try {
            val buffer = Buffer()
            // Only the first length bytes are copied. A length larger than data throws, which
            // returns false. ws.send also returns false when OkHttp refuses the message, for
            // example while the socket is closing.
            buffer.write(data, 0, length)
            ws.send(buffer.readByteString())
        } catch (_: Exception) {
            false
        }
    }

    /** 录音结束时发送结束帧。 */
    fun sendEnd() {
        if (!open) return
        try {
            socket?.send(StringDecoder._se_v1("").intern())
        } catch (_: Exception) {
        }
    }

    /** 主动断开流。 */
    fun close() {
        // closedByUs and open are set before closing. This stops sendAudio at once and makes a
        // racing onFailure report onClosed.
        closedByUs = true
        open = false
        try {
            socket?.close(1000, null)
        } catch (_: Exception) {
        }
        socket = null
    }

    fun isOpen(): Boolean = open

    /** 服务端事件分发。 */
    private fun handleTextEvent(text: String, listener: Listener) {
        val type: String
        val msg: String
        try {
            val obj = JSONObject(text)
            type = obj.optString(StringDecoder._se_v1("").intern())
            msg = obj.optString(StringDecoder._se_v1("").intern())
            // An error event returns early. Its message comes from a separate field, and the raw
            // frame text is used when that field is empty.
            if (type == StringDecoder._se_v1("").intern()) {
                // 错误事件，字段为空时上报原文。
                val message = obj.optString(StringDecoder._se_v1("").intern())
                val m = if (!TextUtils.isEmpty(message)) message else text
                mainHandler.post { listener.onError(m, false) }
                return
            }
        } catch (_: Exception) {
            // Frames that are not valid JSON are dropped without any callback.
            return
        }
        // Unknown event types match no branch and are ignored.
        when (type) {
            // A second ready frame, or one arriving after the 5-second fallback, is ignored
            // because readyDelivered is already true.
            StringDecoder._se_v1("").intern() -> if (!readyDelivered) {
                readyDelivered = true
                // 从 ready 帧取服务端确认的语言
                var lang = ""
                try {
                    // The frame is parsed again here because obj from the first parse is out of
                    // scope.
                    val obj = JSONObject(text)
                    lang = obj.optString(StringDecoder._se_v1("").intern())
                } catch (_: Exception) {
                }
                // 不是预期取值时回退到连接时的语言
                if (lang != StringDecoder._se_v1("").intern() && lang != StringDecoder._se_v1("").intern()) lang = this@AsrStreamClient.language
                mainHandler.post { listener.onReady(lang) }
            }
            StringDecoder._se_v1("").intern() -> mainHandler.post { listener.onPartial(msg) }
            StringDecoder._se_v1("").intern() -> mainHandler.post { listener.onFinal(msg) }
        }
    }

    private fun postError(message: String, authExpired: Boolean) {
        // This reads the listener field and does nothing if connect has never stored one.
        val l = listener ?: return
        mainHandler.post { l.onError(message, authExpired) }
    }

    companion object {
        /**
         * 把 base_url 转成流式识别地址，无法转换时返回 null。
         */
        fun deriveStreamUrl(baseUrl: String?): String? {
            if (TextUtils.isEmpty(baseUrl)) return null
            val b = baseUrl!!.trim()
            val wsBase = when {
                // The first prefix branch drops 8 leading characters and the second drops 7, each
                // replaced by a decoded scheme string. Any other input returns null, which makes
                // connect report an error.
                b.startsWith(StringDecoder._se_v1("").intern()) -> StringDecoder._se_v1("").intern() + b.substring(8)
                b.startsWith(StringDecoder._se_v1("").intern()) -> StringDecoder._se_v1("").intern() + b.substring(7)
                else -> return null
            }
            val separator = StringDecoder._se_v1("").intern()
            var base = wsBase
            // The separator is added only when missing, so a base with or without a trailing
            // separator ends up with exactly one before the appended path.
            if (!base.endsWith(separator)) base += separator
            base += StringDecoder._se_v1("").intern()
            return base
        }
    }
}
