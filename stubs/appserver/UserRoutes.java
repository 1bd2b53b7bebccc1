// Stand-in for the app's server (part of AppServer): the signed-in user's settings, blacklist, devices, login
// password and default avatar, the user search, friend applications and friends, kept in memory; the global search
// over the messages it is given and the users' names.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class UserRoutes {
    private static final Map<AppServer, UserRoutes> STATES = new WeakHashMap<>();

    /** Users by uid, found by uid, name or phone. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, JSONObject> blacklist = new LinkedHashMap<>();
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> defaultAvatars = new LinkedHashMap<>();
    public final JSONObject setting = new JSONObject();
    /** Friend applications to this user, by applicant uid; friends by uid, each with the version it changed at. */
    public final Map<String, JSONObject> applies = new LinkedHashMap<>();
    public final Map<String, JSONObject> friends = new LinkedHashMap<>();
    public final List<JSONObject> sentApplies = new ArrayList<>();
    public final Map<String, JSONObject> friendSettings = new LinkedHashMap<>();
    public final List<JSONObject> clearedChannels = new ArrayList<>();
    private long friendVersion;
    /** The app's settings; third-party auth codes with their state (0 waiting, 1 signed in). */
    public final JSONObject appConfig = new JSONObject();
    public final List<JSONObject> messages = new ArrayList<>();
    public final Map<String, Integer> authCodes = new ConcurrentHashMap<>();
    public String password = "";
    public boolean signedIn = true;

    /** The state of a server's user routes, for a test to fill. */
    public static synchronized UserRoutes of(AppServer server) {
        return STATES.get(server);
    }

    public void addUser(String uid, String name, String phone) {
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("name", name);
        user.put("phone", phone);
        users.put(uid, user);
    }

    public void addDevice(String id, String name, String model, boolean self) {
        JSONObject device = new JSONObject();
        device.put("device_id", id);
        device.put("device_name", name);
        device.put("device_model", model);
        device.put("last_login", "");
        device.put("self", self ? 1 : 0);
        devices.put(id, device);
    }

    /** The third-party sign-in service (a stand-in): the user signs in on the page of this auth code. */
    public void signInWith(String authCode) {
        authCodes.put(authCode, 1);
    }

    /** A message of a channel, for the message search to find. */
    public void addMessage(String channelId, int channelType, String fromUid, long seq, int type, String text) {
        JSONObject payload = new JSONObject();
        payload.put("type", type);
        payload.put("content", text);
        JSONObject channel = new JSONObject();
        channel.put("channel_id", channelId);
        channel.put("channel_type", channelType);
        JSONObject message = new JSONObject();
        message.put("message_seq", seq);
        message.put("from_uid", fromUid);
        message.put("timestamp", seq);
        message.put("channel", channel);
        message.put("payload", payload);
        messages.add(message);
    }

    /** A friend application from the user with that uid (who must be known). */
    public void addApply(String uid, String remark) {
        JSONObject apply = new JSONObject();
        apply.put("to_uid", uid);
        apply.put("to_name", users.get(uid).getString("name"));
        apply.put("token", "t-" + uid);
        apply.put("status", 0);
        apply.put("remark", remark);
        apply.put("created_at", "");
        applies.put(uid, apply);
    }

    public void addDefaultAvatar(int id, String url) {
        JSONObject avatar = new JSONObject();
        avatar.put("id", id);
        avatar.put("avatar_url", url);
        avatar.put("selected", false);
        defaultAvatars.put(id, avatar);
    }

    static synchronized void install(AppServer server) {
        UserRoutes state = new UserRoutes();
        STATES.put(server, state);
        installFriends(server, state);
        server.route("PUT", "user/my/setting", r -> {
            state.setting.putAll(r.body);
            return ok();
        });
        server.route("GET", "user/search", r -> {
            String keyword = r.query.getOrDefault("keyword", "");
            JSONObject result = new JSONObject();
            result.put("exist", 0);
            for (JSONObject user : state.users.values()) {
                if (keyword.equals(user.getString("uid")) || keyword.equals(user.getString("name"))
                        || keyword.equals(user.getString("phone"))) {
                    result.put("exist", 1);
                    result.put("data", user);
                    break;
                }
            }
            return AppServer.Reply.ok(result);
        });
        server.route("GET", "user/blacklists", r -> AppServer.Reply.ok(new JSONArray(new ArrayList<>(state.blacklist.values()))));
        server.route("POST", "user/blacklist/{uid}", r -> {
            JSONObject user = state.users.get(r.path.get("uid"));
            if (user == null) return AppServer.Reply.error(400, "no such user");
            JSONObject entry = new JSONObject();
            entry.put("uid", user.getString("uid"));
            entry.put("name", user.getString("name"));
            entry.put("usename", user.getString("phone"));
            state.blacklist.put(user.getString("uid"), entry);
            return ok();
        });
        server.route("DELETE", "user/blacklist/{uid}", r -> state.blacklist.remove(r.path.get("uid")) == null
                ? AppServer.Reply.error(400, "not in the blacklist") : ok());
        server.route("GET", "user/devices", r -> AppServer.Reply.ok(new JSONArray(new ArrayList<>(state.devices.values()))));
        server.route("DELETE", "user/devices/{device_id}", r -> {
            JSONObject device = state.devices.get(r.path.get("device_id"));
            if (device == null) return AppServer.Reply.error(400, "no such device");
            if (device.getIntValue("self") == 1) return AppServer.Reply.error(400, "this device is in use");
            state.devices.remove(r.path.get("device_id"));
            return ok();
        });
        server.route("POST", "user/updatepassword", r -> {
            if (!state.password.equals(r.body.getString("password"))) return AppServer.Reply.error(400, "wrong password");
            state.password = r.body.getString("new_password");
            return ok();
        });
        server.route("POST", "user/logout", r -> {
            state.signedIn = false;
            return ok();
        });
        server.route("POST", "search/global", r -> {
            JSONObject req = r.body;
            String keyword = req.getString("keyword") == null ? "" : req.getString("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject message : state.messages) {
                JSONObject channel = message.getJSONObject("channel");
                JSONObject payload = message.getJSONObject("payload");
                if (!matches(req.getString("channel_id"), channel.getString("channel_id"))
                        || !matches(req.getString("from_uid"), message.getString("from_uid"))
                        || req.getJSONArray("content_type") != null && !req.getJSONArray("content_type").contains(payload.getIntValue("type"))
                        || !payload.getString("content").contains(keyword)) {
                    continue;
                }
                found.add(message);
            }
            found.sort((a, b) -> Long.compare(b.getLongValue("message_seq"), a.getLongValue("message_seq")));
            int limit = Math.max(req.getIntValue("limit"), 1);
            int from = Math.min((Math.max(req.getIntValue("page"), 1) - 1) * limit, found.size());
            JSONObject result = new JSONObject();
            JSONArray channels = new JSONArray(); // the users by name, as personal channels, unless only messages are asked for
            for (JSONObject user : req.getIntValue("only_message") == 1 ? new ArrayList<JSONObject>() : state.users.values()) {
                if (!user.getString("name").contains(keyword)) continue;
                JSONObject channel = new JSONObject();
                channel.put("channel_id", user.getString("uid"));
                channel.put("channel_type", 1);
                channel.put("channel_name", user.getString("name"));
                channels.add(channel);
            }
            result.put("channels", channels);
            result.put("messages", new JSONArray(new ArrayList<>(found.subList(from, Math.min(from + limit, found.size())))));
            return AppServer.Reply.ok(result);
        });
        server.route("GET", "common/appconfig", r -> AppServer.Reply.ok(state.appConfig));
        server.route("GET", "user/thirdlogin/authcode", r -> {
            String code = UUID.randomUUID().toString();
            state.authCodes.put(code, 0);
            JSONObject json = new JSONObject();
            json.put("authcode", code);
            return AppServer.Reply.ok(json);
        });
        server.route("GET", "user/thirdlogin/authstatus", r -> {
            Integer status = state.authCodes.get(r.query.get("authcode"));
            if (status == null) return AppServer.Reply.error(400, "no such auth code");
            JSONObject json = new JSONObject();
            json.put("status", status);
            return AppServer.Reply.ok(json);
        });
        server.route("GET", "user/default_avatars", r -> AppServer.Reply.ok(new JSONArray(new ArrayList<>(state.defaultAvatars.values()))));
        server.route("PUT", "user/default_avatar", r -> {
            JSONObject chosen = state.defaultAvatars.get(r.body.getIntValue("id"));
            if (chosen == null) return AppServer.Reply.error(400, "no such avatar");
            for (JSONObject avatar : state.defaultAvatars.values()) avatar.put("selected", avatar == chosen);
            return ok();
        });
    }

    /** The application that one of the body's values names, by applicant uid or token. */
    private JSONObject applyNamedIn(JSONObject body) {
        for (Object value : body.values()) {
            for (JSONObject apply : applies.values()) {
                if (apply.getString("to_uid").equals(value) || apply.getString("token").equals(value)) return apply;
            }
        }
        return null;
    }

    private static void installFriends(AppServer server, UserRoutes state) {
        server.route("GET", "friend/apply", r -> AppServer.Reply.ok(new JSONArray(new ArrayList<>(state.applies.values()))));
        server.route("POST", "friend/apply", r -> {
            state.sentApplies.add(r.body);
            return ok();
        });
        server.route("DELETE", "friend/apply/{to_uid}", r -> state.applies.remove(r.path.get("to_uid")) == null
                ? AppServer.Reply.error(400, "no such application") : ok());
        server.route("PUT", "friend/refuse/{to_uid}", r -> {
            JSONObject apply = state.applies.get(r.path.get("to_uid"));
            if (apply == null) return AppServer.Reply.error(400, "no such application");
            apply.put("status", 2);
            return ok();
        });
        server.route("POST", "friend/sure", r -> {
            JSONObject apply = state.applyNamedIn(r.body);
            if (apply == null || apply.getIntValue("status") != 0) return AppServer.Reply.error(400, "no such application");
            apply.put("status", 1);
            JSONObject friend = new JSONObject();
            friend.put("uid", apply.getString("to_uid"));
            friend.put("name", apply.getString("to_name"));
            friend.put("version", ++state.friendVersion);
            friend.put("be_deleted", 0);
            friend.put("be_blacklist", 0);
            state.friends.put(friend.getString("uid"), friend);
            return ok();
        });
        server.route("GET", "friend/sync", r -> {
            long version = Long.parseLong(r.query.getOrDefault("version", "0"));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "1000"));
            JSONArray changed = new JSONArray();
            for (JSONObject friend : state.friends.values()) {
                if (friend.getLongValue("version") > version && changed.size() < limit) changed.add(friend);
            }
            return AppServer.Reply.ok(changed);
        });
        server.route("PUT", "users/{uid}/setting", r -> {
            if (!state.friends.containsKey(r.path.get("uid"))) return AppServer.Reply.error(400, "not a friend");
            state.friendSettings.computeIfAbsent(r.path.get("uid"), k -> new JSONObject()).putAll(r.body);
            return ok();
        });
        server.route("POST", "message/offset", r -> {
            state.clearedChannels.add(r.body);
            return ok();
        });
    }

    /** An empty filter takes every value. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static AppServer.Reply ok() {
        JSONObject json = new JSONObject();
        json.put("status", 200);
        return AppServer.Reply.ok(json);
    }
}
