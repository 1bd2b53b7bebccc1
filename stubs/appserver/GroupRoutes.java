// Stand-in for the app's server (part of AppServer): groups created with their members, their settings and avatars,
// kept in memory.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GroupRoutes {
    private static final Map<AppServer, GroupRoutes> STATES = new WeakHashMap<>();

    /** Groups by group number: name, members, member_names, the settings, and avatar (the uploaded bytes). */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();

    /** The state of a server's group routes, for a test to read. */
    public static synchronized GroupRoutes of(AppServer server) {
        return STATES.get(server);
    }

    static synchronized void install(AppServer server) {
        GroupRoutes state = new GroupRoutes();
        STATES.put(server, state);
        server.route("POST", "group/create", r -> {
            if (r.body.getJSONArray("members") == null || r.body.getJSONArray("members").isEmpty()) {
                return AppServer.Reply.error(400, "a group needs members");
            }
            JSONObject group = new JSONObject(new LinkedHashMap<>(r.body));
            group.put("group_no", "g" + (state.groups.size() + 1));
            state.groups.put(group.getString("group_no"), group);
            return AppServer.Reply.ok(group);
        });
        server.route("PUT", "groups/{group_no}/setting", r -> withGroup(state, r, group -> group.putAll(r.body)));
        server.route("POST", "groups/{group_no}/avatar", r -> withGroup(state, r, group -> {
            group.put("avatar", r.file);
            group.put("path", "groups/" + r.path.get("group_no") + "/avatar");
        }));
    }

    private static AppServer.Reply withGroup(GroupRoutes state, AppServer.Request r, java.util.function.Consumer<JSONObject> change) {
        JSONObject group = state.groups.get(r.path.get("group_no"));
        if (group == null) return AppServer.Reply.error(404, "no such group");
        change.accept(group);
        JSONObject json = new JSONObject();
        json.put("status", 200);
        json.put("path", group.getString("path"));
        return AppServer.Reply.ok(json);
    }
}
