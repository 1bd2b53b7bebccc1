package util;

import com.chat.uikit.asr.AsrTranscriptCache;

/**
 * The signed-in session's caches kept in memory (the voice messages' transcripts), forgotten when the session ends.
 */
public class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        AsrTranscriptCache.INSTANCE.clear();
    }
}
