// Stand-in for the app's server, push registration: the paths of pushtoken.PushApi. It keeps the device tokens
// that it is sent and the unread badge last reported. The app writes its request keys through its hidden strings,
// one (empty) key here, so a body carries its one value there; an empty token is refused.
package appserver;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PushRoutes {
    private static final String KEY = StringDecoder.decode("");
    private static final Map<AppServer, PushRoutes> ROUTES = new WeakHashMap<>();

    /** The device tokens registered, oldest first. */
    public final List<String> deviceTokens = new ArrayList<>();
    /** The unread count last reported, -1 before any. */
    public int badge = -1;

    static void install(AppServer server) {
        PushRoutes routes = new PushRoutes();
        ROUTES.put(server, routes);
        server.route("POST", "user/device_token", r -> {
            String token = r.body.getString(KEY);
            if (token == null || token.isEmpty()) return AppServer.Reply.error(400, "no device token");
            if (!routes.deviceTokens.contains(token)) routes.deviceTokens.add(token);
            return ok();
        });
        server.route("POST", "user/device_badge", r -> {
            Integer badge = r.body.getInteger(KEY);
            if (badge == null || badge < 0) return AppServer.Reply.error(400, "no badge count");
            routes.badge = badge;
            return ok();
        });
    }

    public static PushRoutes of(AppServer server) {
        return ROUTES.get(server);
    }

    private static AppServer.Reply ok() {
        JSONObject json = new JSONObject();
        json.put("status", 200);
        return AppServer.Reply.ok(json);
    }
}
