/*
 * Keeps speech-to-text results per clientMsgNo for the life of the process, together with sets of
 * messages currently being transcribed and messages that failed. Every method is synchronized on
 * the object, so the three collections change together. Results are capped, but the two sets are
 * cleared only by explicit calls.
 */
package com.chat.uikit.asr

/**
 * 语音转文字结果缓存（进程内），key = clientMsgNo。
 * 同时记录转写中与转写失败的消息；结果按访问顺序最多保留 MAX_ENTRIES 条。
 */
object AsrTranscriptCache {

    private class Entry(val text: String, var expanded: Boolean)

    private const val MAX_ENTRIES = 200

    /**
     * The third argument enables access order, so every lookup, including get and isExpanded,
     * moves that entry to the end of the iteration order.
     */
    private val results = LinkedHashMap<String, Entry>(128, 0.75f, true)
    private val inFlight = HashSet<String>()
    private val failed = HashSet<String>()

    @Synchronized
    fun get(clientMsgNo: String): String? = results[clientMsgNo]?.text

    @Synchronized
    fun isExpanded(clientMsgNo: String): Boolean = results[clientMsgNo]?.expanded ?: true

    @Synchronized
    fun setExpanded(clientMsgNo: String, expanded: Boolean) {
        results[clientMsgNo]?.expanded = expanded
    }

    @Synchronized
    fun put(clientMsgNo: String, text: String) {
        // Storing a result resets it to expanded and clears the failed mark. It does not clear
        // inFlight, so callers still need clearInFlight.
        results[clientMsgNo] = Entry(text, true)
        failed.remove(clientMsgNo)
        // 超出上限时淘汰最久未访问的条目
        while (results.size > MAX_ENTRIES) {
            // The first key in access order is the least recently used. With 201 entries, one is
            // removed to bring the map back to 200.
            val eldest = results.keys.iterator().next()
            results.remove(eldest)
        }
    }

    @Synchronized
    fun isInFlight(clientMsgNo: String): Boolean = inFlight.contains(clientMsgNo)

    @Synchronized
    fun markInFlight(clientMsgNo: String) {
        inFlight.add(clientMsgNo)
        failed.remove(clientMsgNo)
    }

    @Synchronized
    fun clearInFlight(clientMsgNo: String) {
        inFlight.remove(clientMsgNo)
    }

    @Synchronized
    fun isFailed(clientMsgNo: String): Boolean = failed.contains(clientMsgNo)

    @Synchronized
    fun markFailed(clientMsgNo: String) {
        failed.add(clientMsgNo)
    }

    @Synchronized
    fun clearFailed(clientMsgNo: String) {
        failed.remove(clientMsgNo)
    }

    @Synchronized
    fun clear() {
        results.clear()
        inFlight.clear()
        failed.clear()
    }
}
