// Stand-in for the app's server (not to be had here): the sticker, label, favourite and read-receipt endpoints,
// kept in memory. The app's request bodies put their values under hidden keys, which are empty here, so each body
// is read by its field's name and, failing that, by the empty key.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves sticker packages, labels, favourites and read receipts from four maps and one set that
 * install creates and its route handlers share. A new package gets fresh ids for itself and each
 * of its items and is added to the user's packages at once, and deleting it drops it from both.
 * Bodies are read through text, which falls back to the empty key and trims. The label, favourite
 * and read lists go through page, which returns everything unless page_size is given. A second
 * favourite for the same message_id is refused, and read receipts list members who have read a
 * message ahead of those who have not.
 */
final class StickersLabelsFavoritesRoutes {
    private StickersLabelsFavoritesRoutes() {
    }

    static void install(AppServer server) {
        Map<String, JSONObject> packages = new LinkedHashMap<>();
        Set<String> myPackages = new LinkedHashSet<>();
        Map<String, JSONObject> labels = new LinkedHashMap<>();
        Map<String, JSONObject> favorites = new LinkedHashMap<>();
        Map<String, Map<String, JSONObject>> reads = new LinkedHashMap<>();

        server.route("GET", "sticker/packages", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : packages.values()) list.add(withAdded(p, myPackages));
            return AppServer.Reply.ok(list);
        });
        server.route("GET", "sticker/packages/{package_id}/items", r -> {
            JSONObject p = packages.get(r.path.get("package_id"));
            return p == null ? AppServer.Reply.error(404, "no such sticker package") : AppServer.Reply.ok(p.get("items"));
        });
        server.route("POST", "sticker/packages", r -> {
            JSONArray items = r.body.getJSONArray(r.body.containsKey("items") ? "items" : "");
            if (items == null || items.isEmpty()) return AppServer.Reply.error(400, "a sticker package needs stickers");
            String id = UUID.randomUUID().toString();
            JSONArray stored = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = new JSONObject(items.getJSONObject(i));
                item.put("item_id", UUID.randomUUID().toString());
                item.put("package_id", id);
                item.put("sort_order", i);
                stored.add(item);
            }
            JSONObject p = new JSONObject();
            p.put("package_id", id);
            p.put("name", text(r.body, "name"));
            // the requests carry no user: a package belongs to the empty uid, the app's when nobody is signed in
            p.put("creator_uid", "");
            p.put("created_at", Instant.now().toString());
            p.put("is_system", 0);
            p.put("item_count", stored.size());
            p.put("items", stored);
            packages.put(id, p);
            myPackages.add(id);
            JSONObject result = new JSONObject();
            result.put("package_id", id);
            return AppServer.Reply.ok(result);
        });
        server.route("DELETE", "sticker/packages/{package_id}", r -> {
            if (packages.remove(r.path.get("package_id")) == null) return AppServer.Reply.error(404, "no such sticker package");
            myPackages.remove(r.path.get("package_id"));
            return ok();
        });
        server.route("GET", "sticker/my/packages", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : myPackages) list.add(withAdded(packages.get(id), myPackages));
            return AppServer.Reply.ok(list);
        });
        server.route("POST", "sticker/my/packages", r -> {
            String id = text(r.body, "package_id");
            if (!packages.containsKey(id)) return AppServer.Reply.error(404, "no such sticker package");
            myPackages.add(id);
            return ok();
        });
        server.route("DELETE", "sticker/my/packages/{package_id}", r ->
                myPackages.remove(r.path.get("package_id")) ? ok() : AppServer.Reply.error(404, "sticker package not added"));

        server.route("GET", "label", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject label : page(labels.values(), r)) {
                JSONObject item = label.clone();
                item.put("member_count", label.getJSONArray("member_uids").size());
                item.remove("member_uids");
                list.add(item);
            }
            return AppServer.Reply.ok(list);
        });
        server.route("POST", "label", r -> {
            String name = text(r.body, "name");
            if (name.isEmpty()) return AppServer.Reply.error(400, "a label needs a name");
            JSONObject label = new JSONObject();
            label.put("label_id", UUID.randomUUID().toString());
            label.put("name", name);
            label.put("member_uids", new JSONArray());
            label.put("created_at", Instant.now().toString());
            labels.put(label.getString("label_id"), label);
            JSONObject result = new JSONObject();
            result.put("label_id", label.getString("label_id"));
            return AppServer.Reply.ok(result);
        });
        server.route("GET", "label/{label_id}", r -> {
            JSONObject label = labels.get(r.path.get("label_id"));
            return label == null ? AppServer.Reply.error(404, "no such label") : AppServer.Reply.ok(label);
        });
        server.route("PUT", "label/{label_id}", r -> {
            JSONObject label = labels.get(r.path.get("label_id"));
            if (label == null) return AppServer.Reply.error(404, "no such label");
            String name = text(r.body, "name");
            if (name.isEmpty()) return AppServer.Reply.error(400, "a label needs a name");
            label.put("name", name);
            return ok();
        });
        server.route("DELETE", "label/{label_id}", r ->
                labels.remove(r.path.get("label_id")) == null ? AppServer.Reply.error(404, "no such label") : ok());
        server.route("GET", "label/{label_id}/members", r -> {
            JSONObject label = labels.get(r.path.get("label_id"));
            if (label == null) return AppServer.Reply.error(404, "no such label");
            JSONObject result = new JSONObject();
            result.put("member_uids", label.getJSONArray("member_uids"));
            return AppServer.Reply.ok(result);
        });
        server.route("POST", "label/{label_id}/members", r -> {
            JSONObject label = labels.get(r.path.get("label_id"));
            if (label == null) return AppServer.Reply.error(404, "no such label");
            JSONArray uids = r.body.getJSONArray(r.body.containsKey("uids") ? "uids" : "");
            if (uids == null || uids.isEmpty()) return AppServer.Reply.error(400, "no members given");
            JSONArray members = label.getJSONArray("member_uids");
            int added = 0;
            for (Object uid : uids) {
                if (members.contains(uid)) continue;
                members.add(uid);
                added++;
            }
            JSONObject result = new JSONObject();
            result.put("added", added);
            result.put("skipped", uids.size() - added);
            return AppServer.Reply.ok(result);
        });
        server.route("DELETE", "label/{label_id}/members/{member_uid}", r -> {
            JSONObject label = labels.get(r.path.get("label_id"));
            if (label == null) return AppServer.Reply.error(404, "no such label");
            return label.getJSONArray("member_uids").remove(r.path.get("member_uid")) ? ok() : AppServer.Reply.error(404, "not a member");
        });

        server.route("GET", "favorite", r -> {
            List<JSONObject> newestFirst = new ArrayList<>(favorites.values());
            java.util.Collections.reverse(newestFirst);
            return AppServer.Reply.ok(page(newestFirst, r));
        });
        server.route("POST", "favorite", r -> {
            String messageId = text(r.body, "message_id");
            if (messageId.isEmpty()) return AppServer.Reply.error(400, "no message to favourite");
            for (JSONObject f : favorites.values()) {
                if (messageId.equals(f.getString("message_id"))) return AppServer.Reply.error(400, "already a favourite");
            }
            JSONObject favorite = new JSONObject(r.body);
            favorite.remove("");
            favorite.put("message_id", messageId);
            favorite.put("favorite_id", UUID.randomUUID().toString());
            favorite.put("created_at", Instant.now().toString());
            favorites.put(favorite.getString("favorite_id"), favorite);
            JSONObject result = new JSONObject();
            result.put("favorite_id", favorite.getString("favorite_id"));
            return AppServer.Reply.ok(result);
        });
        server.route("DELETE", "favorite/{favorite_id}", r ->
                favorites.remove(r.path.get("favorite_id")) == null ? AppServer.Reply.error(404, "no such favourite") : ok());

        // A read: the reader (uid, name) and the messages read, with the channel's members, who may not have read them
        server.route("POST", "flagship/read", r -> {
            JSONArray ids = r.body.getJSONArray(r.body.containsKey("message_ids") ? "message_ids" : "");
            if (ids == null || ids.isEmpty()) return AppServer.Reply.error(400, "no messages given");
            JSONArray members = r.body.getJSONArray("members");
            for (Object id : ids) {
                Map<String, JSONObject> persons = reads.computeIfAbsent(String.valueOf(id), k -> new LinkedHashMap<>());
                if (members != null) {
                    for (Object uid : members) persons.putIfAbsent(String.valueOf(uid), person(String.valueOf(uid), "", ""));
                }
                String uid = r.body.getString("uid");
                if (uid != null && !uid.isEmpty()) persons.put(uid, person(uid, r.body.getString("name"), Instant.now().toString()));
            }
            return ok();
        });
        server.route("GET", "flagship/read/{message_id}/members", r -> {
            List<JSONObject> readFirst = new ArrayList<>();
            Collection<JSONObject> persons = reads.getOrDefault(r.path.get("message_id"), new LinkedHashMap<>()).values();
            for (JSONObject p : persons) if (!p.getString("read_at").isEmpty()) readFirst.add(p);
            for (JSONObject p : persons) if (p.getString("read_at").isEmpty()) readFirst.add(p);
            return AppServer.Reply.ok(page(readFirst, r));
        });
    }

    private static JSONObject person(String uid, String name, String readAt) {
        JSONObject p = new JSONObject();
        p.put("uid", uid);
        p.put("name", name);
        p.put("read_at", readAt);
        return p;
    }

    private static JSONObject withAdded(JSONObject p, Set<String> myPackages) {
        JSONObject copy = p.clone();
        copy.put("added", myPackages.contains(p.getString("package_id")));
        return copy;
    }

    private static String text(JSONObject body, String name) {
        String value = body.getString(body.containsKey(name) ? name : "");
        return value == null ? "" : value.trim();
    }

    /** The page that page_index (from 1) and page_size ask for; all when they are not given. */
    private static List<JSONObject> page(Collection<JSONObject> all, AppServer.Request r) {
        List<JSONObject> list = new ArrayList<>(all);
        if (!r.query.containsKey("page_size")) return list;
        int size = Integer.parseInt(r.query.get("page_size"));
        int from = Math.min(list.size(), (Integer.parseInt(r.query.getOrDefault("page_index", "1")) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static AppServer.Reply ok() {
        JSONObject json = new JSONObject();
        json.put("status", 200);
        json.put("msg", "ok");
        return AppServer.Reply.ok(json);
    }
}
