// Stand-in for the app's server, calls: the paths of com.chat.uikit.rtc.service.RtcService that hand out a room's
// token, for a call with a peer or for a channel's group call. The token is an unsigned JWT whose claims (`sub`, the
// caller; `video.room`) the media stand-in (io.livekit.android.room.Room) reads; the caller is the signed-in user,
// `uid` (`-Drtc.uid=`, or set by a test). The app's hidden keys leave one value in a request body: the peer or channel.
package appserver;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

public class LiveRoutes {
    private static final String KEY = StringDecoder.decode("");
    private static final Map<AppServer, LiveRoutes> BY_SERVER = new WeakHashMap<>();

    /** The signed-in user, who asks for the tokens. */
    public volatile String uid = System.getProperty("rtc.uid", "me");

    static void install(AppServer server) {
        LiveRoutes routes = new LiveRoutes();
        BY_SERVER.put(server, routes);
        String mediaUrl = server.baseUrl().replace("http", "ws") + "rtc";
        server.route("POST", "rtc/token", r -> {
            String peer = r.body.getString(KEY);
            if (peer == null || peer.isEmpty() || peer.equals(routes.uid)) return AppServer.Reply.error(400, "no peer to call");
            TreeSet<String> pair = new TreeSet<>();
            pair.add(peer);
            pair.add(routes.uid);
            return routes.token(mediaUrl, "call_" + String.join("_", pair));
        });
        server.route("POST", "rtc/group/token", r -> {
            String channel = r.body.getString(KEY);
            if (channel == null || channel.isEmpty()) return AppServer.Reply.error(400, "no channel");
            return routes.token(mediaUrl, "group_" + channel);
        });
    }

    /** The call routes of a server, for signing a user in. */
    public static LiveRoutes of(AppServer server) {
        return BY_SERVER.get(server);
    }

    private AppServer.Reply token(String url, String room) {
        JSONObject claims = new JSONObject();
        claims.put("sub", uid);
        JSONObject video = new JSONObject();
        video.put("room", room);
        video.put("roomJoin", true);
        claims.put("video", video);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toJSONString().getBytes(StandardCharsets.UTF_8)) + ".";
        JSONObject reply = new JSONObject();
        reply.put("room", room);
        reply.put("identity", uid);
        reply.put("url", url);
        reply.put("token", jwt);
        return AppServer.Reply.ok(reply);
    }
}
