// Stand-in for the app's server, speech to text: the path of com.chat.uikit.asr.AsrService that AsrModel calls,
// answered from the transcripts that the recognizer (a test, here) keeps for the voice messages. The app names the
// message under its hidden keys, all one (empty) key here, so the body holds one value: the message's channel.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class AsrRoutes {
    private static final Map<AppServer, AsrRoutes> STATES = new WeakHashMap<>();

    /** Transcripts by the voice message they were made of, with their language. */
    private final Map<String, JSONObject> transcripts = new HashMap<>();

    public static synchronized AsrRoutes of(AppServer server) {
        return STATES.get(server);
    }

    static synchronized void install(AppServer server) {
        AsrRoutes state = new AsrRoutes();
        STATES.put(server, state);
        server.route("POST", "asr/transcribe-message", r -> {
            JSONObject result = state.transcripts.get(r.body.getString(""));
            return result == null ? AppServer.Reply.error(404, "no such voice message") : AppServer.Reply.ok(result);
        });
    }

    /** Keeps the recognizer's transcript of a voice message. */
    public synchronized void addTranscript(String message, String text, String language) {
        JSONObject result = new JSONObject();
        result.put("text", text);
        result.put("language", language);
        transcripts.put(message, result);
    }
}
