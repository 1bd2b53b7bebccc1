// Stand-in for the app's server, moments part: MomentApi's paths over moments, likes, comments, notifications,
// covers and search history kept in memory, and the uploads that MomentModel.uploadFile makes.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps moments, likes per moment id, notifications (newest first), covers, search history and
 * uploaded bytes in memory, and install binds each path to a handler over them. One counter
 * numbers moments, comments and notifications alike. Paths on one moment pass through withMoment,
 * which answers 404 for an unknown id; editing or deleting also passes through withOwnMoment,
 * which answers 403 unless the moment's uid is VIEWER. save fills a moment's fixed fields only
 * when handed an empty object, and view returns a copy with like and comment counts added. Each
 * new like or comment prepends a notification.
 */
final class MomentRoutes {
    /** The signed-in user: the app sends no uid, so every request is this user's. */
    static final String VIEWER = "me";

    private final Map<String, JSONObject> moments = new LinkedHashMap<>();
    private final Map<String, List<String>> likes = new LinkedHashMap<>();
    private final List<JSONObject> notifications = new ArrayList<>();
    private final Map<String, String> covers = new LinkedHashMap<>();
    private final List<String> searchHistory = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1;

    static void install(AppServer server) {
        MomentRoutes m = new MomentRoutes();
        server.route("GET", "moments/notifications/unread-count", r -> m.unreadCount());
        server.route("GET", "moments/notifications", r -> AppServer.Reply.ok(m.page(m.notifications, r)));
        server.route("PUT", "moments/notifications/read", r -> m.markRead(r.body));
        server.route("GET", "moments/search-history", r -> AppServer.Reply.ok(new ArrayList<>(m.searchHistory)));
        server.route("DELETE", "moments/search-history", r -> { m.searchHistory.clear(); return ok(); });
        server.route("GET", "moments/cover/{uid}", r -> AppServer.Reply.ok(cover(m.covers.getOrDefault(r.path.get("uid"), ""))));
        server.route("PUT", "moments/cover", r -> { m.covers.put(VIEWER, text(r.body, "cover")); return AppServer.Reply.ok(cover(m.covers.get(VIEWER))); });
        server.route("POST", "moments", r -> AppServer.Reply.ok(m.view(m.save(new JSONObject(), r.body))));
        server.route("GET", "moments", r -> m.list(r));
        server.route("GET", "moments/{moment_id}", r -> m.withMoment(r, x -> AppServer.Reply.ok(m.view(x))));
        server.route("PUT", "moments/{moment_id}", r -> m.withOwnMoment(r, x -> AppServer.Reply.ok(m.view(m.save(x, r.body)))));
        server.route("DELETE", "moments/{moment_id}", r -> m.withOwnMoment(r, x -> { m.moments.remove(x.getString("moment_id")); return ok(); }));
        server.route("POST", "moments/{moment_id}/like", r -> m.withMoment(r, x -> m.like(x, true)));
        server.route("DELETE", "moments/{moment_id}/like", r -> m.withMoment(r, x -> m.like(x, false)));
        server.route("GET", "moments/{moment_id}/likes", r -> m.withMoment(r, x -> AppServer.Reply.ok(m.likeUsers(x))));
        server.route("POST", "moments/{moment_id}/comments", r -> m.withMoment(r, x -> m.comment(x, r.body)));
        server.route("DELETE", "moments/{moment_id}/comments/{comment_id}", r -> m.withMoment(r, x -> m.uncomment(x, r.path.get("comment_id"))));
        // MomentModel.uploadFile posts the file to the base address followed by the uid and the file's name; the app
        // loads what it is answered as it stands (MediaUtils.normalizeUrl adds no base address), so the path is a full URL
        server.route("POST", "{file}", r -> {
            m.files.put(r.path.get("file"), r.file);
            JSONObject o = new JSONObject();
            o.put("path", server.baseUrl() + "files/" + r.path.get("file"));
            return AppServer.Reply.ok(o);
        });
        server.route("GET", "files/{file}", r -> m.files.containsKey(r.path.get("file"))
                ? AppServer.Reply.ok(m.files.get(r.path.get("file"))) : AppServer.Reply.error(404, "no such file"));
    }

    private interface Action {
        AppServer.Reply on(JSONObject moment);
    }

    private AppServer.Reply withMoment(AppServer.Request r, Action action) {
        JSONObject moment = moments.get(r.path.get("moment_id"));
        return moment == null ? AppServer.Reply.error(404, "no such moment") : action.on(moment);
    }

    private AppServer.Reply withOwnMoment(AppServer.Request r, Action action) {
        return withMoment(r, x -> VIEWER.equals(x.getString("uid")) ? action.on(x) : AppServer.Reply.error(403, "not your moment"));
    }

    private static AppServer.Reply ok() {
        JSONObject o = new JSONObject();
        o.put("status", 200);
        return AppServer.Reply.ok(o);
    }

    private static JSONObject cover(String url) {
        JSONObject o = new JSONObject();
        o.put("", url); // the app reads the cover under its hidden key, ""
        return o;
    }

    /** A field by its name, or, as the app's hidden keys all come as "", the value under "". */
    private static String text(JSONObject body, String name) {
        Object v = body.containsKey(name) ? body.get(name) : body.get("");
        return v instanceof String ? (String) v : "";
    }

    private JSONObject save(JSONObject moment, JSONObject body) {
        if (moment.isEmpty()) {
            moment.put("moment_id", String.valueOf(nextId++));
            moment.put("uid", VIEWER);
            moment.put("author_name", VIEWER);
            moment.put("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            moment.put("comments", new JSONArray());
            moments.put(moment.getString("moment_id"), moment);
        }
        moment.put("content", text(body, "content"));
        for (String key : new String[]{"media", "images", "visibility", "visibility_users"}) {
            if (body.containsKey(key)) moment.put(key, body.get(key));
        }
        return moment;
    }

    private JSONObject view(JSONObject moment) {
        JSONObject o = moment.clone();
        List<String> users = likes.getOrDefault(moment.getString("moment_id"), new ArrayList<>());
        o.put("like_count", users.size());
        o.put("liked", users.contains(VIEWER) ? 1 : 0);
        o.put("comment_count", moment.getJSONArray("comments").size());
        return o;
    }

    private AppServer.Reply list(AppServer.Request r) {
        String author = r.query.get("author_uid");
        String q = r.query.get("q");
        if (q != null && !q.isEmpty()) {
            searchHistory.remove(q);
            searchHistory.add(0, q);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : moments.values()) {
            if (author != null && !author.equals(m.getString("uid"))) continue;
            if (q != null && !m.getString("content").contains(q)) continue;
            found.add(0, view(m));
        }
        return AppServer.Reply.ok(page(found, r));
    }

    private List<JSONObject> page(List<JSONObject> all, AppServer.Request r) {
        int size = Integer.parseInt(r.query.getOrDefault("page_size", "20"));
        int from = Math.max(0, Integer.parseInt(r.query.getOrDefault("page_index", "1")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private AppServer.Reply like(JSONObject moment, boolean like) {
        List<String> users = likes.computeIfAbsent(moment.getString("moment_id"), k -> new ArrayList<>());
        if (like == users.contains(VIEWER)) return AppServer.Reply.error(400, like ? "already liked" : "not liked");
        if (like) {
            users.add(VIEWER);
            notify(moment, "like", null);
        } else {
            users.remove(VIEWER);
        }
        return ok();
    }

    private List<JSONObject> likeUsers(JSONObject moment) {
        List<JSONObject> users = new ArrayList<>();
        for (String uid : likes.getOrDefault(moment.getString("moment_id"), new ArrayList<>())) {
            JSONObject u = new JSONObject();
            u.put("uid", uid);
            u.put("name", uid);
            users.add(u);
        }
        return users;
    }

    /** The app's comment body holds only its last field, the uid replied to, under its hidden key "". */
    private AppServer.Reply comment(JSONObject moment, JSONObject body) {
        JSONObject c = new JSONObject();
        c.put("comment_id", String.valueOf(nextId++));
        c.put("moment_id", moment.getString("moment_id"));
        c.put("uid", VIEWER);
        c.put("author_name", VIEWER);
        c.put("content", body.getString("content"));
        c.put("reply_to_uid", body.getString(""));
        c.put("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        moment.getJSONArray("comments").add(c);
        notify(moment, "comment", c.getString("comment_id"));
        return AppServer.Reply.ok(c);
    }

    private AppServer.Reply uncomment(JSONObject moment, String commentId) {
        boolean removed = moment.getJSONArray("comments").removeIf(c -> commentId.equals(((JSONObject) c).getString("comment_id")));
        return removed ? ok() : AppServer.Reply.error(404, "no such comment");
    }

    private void notify(JSONObject moment, String kind, String commentId) {
        JSONObject n = new JSONObject();
        n.put("notif_id", String.valueOf(nextId++));
        n.put("moment_id", moment.getString("moment_id"));
        n.put("comment_id", commentId);
        n.put("kind", kind);
        n.put("actor_uid", VIEWER);
        n.put("actor_name", VIEWER);
        n.put("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        n.put("is_read", 0);
        notifications.add(0, n);
    }

    private AppServer.Reply unreadCount() {
        int unread = 0;
        for (JSONObject n : notifications) unread += n.getIntValue("is_read") == 0 ? 1 : 0;
        JSONObject o = new JSONObject();
        o.put("", unread); // the app reads the count under its hidden key, ""
        return AppServer.Reply.ok(o);
    }

    /** The app's body holds only its last field, the ids to mark, under "": none marks all. */
    private AppServer.Reply markRead(JSONObject body) {
        JSONArray ids = body.getJSONArray("");
        for (JSONObject n : notifications) {
            if (ids == null || ids.isEmpty() || ids.contains(n.getString("notif_id"))) n.put("is_read", 1);
        }
        return ok();
    }
}
