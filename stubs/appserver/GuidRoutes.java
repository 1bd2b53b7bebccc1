// Stand-in for the push service's GUID server (a server that commands devices; not rebuilt): it keeps each
// device's registration and answers it with a new token. The SDK hides its keys, so the token goes out under the
// empty key.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GuidRoutes {
    public static final List<JSONObject> REGISTRATIONS = new CopyOnWriteArrayList<>();

    static void install(AppServer server) {
        server.route("POST", "", r -> {
            REGISTRATIONS.add(r.body);
            JSONObject answer = new JSONObject();
            answer.put("", UUID.randomUUID().toString());
            return AppServer.Reply.ok(answer);
        });
    }
}
