// Stand-in for the app's server, the message sync: the path of channel.MessageSyncApi that the app calls, the prohibit
// words synced by version, answered from the words it is given (addWord), each taking the next version.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public class ChatSyncRoutes {
    private static final Map<AppServer, ChatSyncRoutes> ROUTES = new WeakHashMap<>();

    private final JSONArray words = new JSONArray();

    static void install(AppServer server) {
        ChatSyncRoutes routes = new ChatSyncRoutes();
        ROUTES.put(server, routes);
        server.route("GET", "message/prohibit_words/sync", routes::sync);
    }

    /** The sync routes of a server, for giving it its words. */
    public static ChatSyncRoutes of(AppServer server) {
        return ROUTES.get(server);
    }

    /** Adds a prohibit word; its id and version are the next ones. */
    public synchronized void addWord(String content) {
        JSONObject word = new JSONObject();
        word.put("id", words.size() + 1);
        word.put("content", content);
        word.put("version", words.size() + 1);
        words.add(word);
    }

    /** The words of a later version than the one asked for. */
    private synchronized AppServer.Reply sync(AppServer.Request r) {
        long version = Long.parseLong(r.query.getOrDefault("version", "0"));
        JSONArray later = new JSONArray();
        for (Object word : words) {
            if (((JSONObject) word).getLongValue("version") > version) later.add(word);
        }
        return AppServer.Reply.ok(later);
    }
}
