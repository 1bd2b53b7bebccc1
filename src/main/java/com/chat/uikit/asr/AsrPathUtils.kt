package com.chat.uikit.asr

import apkmanager.stringen.v1.StringDecoder

/** Normalizes a chat message file URL to its storage path, or returns null if it has no known prefix. */
object AsrPathUtils {
    fun normalizeChatPath(url: String?): String? {
        if (url.isNullOrBlank()) return null
        var path = url.trim()

        val markerStart = path.indexOf(StringDecoder.decode(""))
        if (markerStart >= 0) {
            val slash = path.indexOf('/', markerStart + 3)
            if (slash < 0) return null
            path = path.substring(slash + 1)
        }

        path = path.trimStart('/')
        val q = path.indexOf('?')
        if (q >= 0) path = path.substring(0, q)

        if (path.startsWith(StringDecoder.decode(""))) path = path.substring(7)
        else if (path.startsWith(StringDecoder.decode(""))) path = path.substring(3)

        if (path.startsWith(StringDecoder.decode("")) || path.startsWith(StringDecoder.decode(""))) {
            return path
        }
        return null
    }
}
