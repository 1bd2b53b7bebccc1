// Stand-in for the app's server, team invites: the invite paths of app.teaminvite.InviteApi, answered from the
// team that it is given (who invited whom, when, and whether they passed the real-name check). It also installs
// CheckInRoutes, the other half of the area.
package appserver;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class TeamInviteRoutes {
    private static final Map<AppServer, TeamInviteRoutes> ROUTES = new WeakHashMap<>();
    /** The reward tiers: invites needed, reward in cents. */
    private static final int[][] TIERS = {{1, 100}, {3, 500}, {10, 2000}};
    /** The key under which the app reads a list (one of its hidden strings). */
    private static final String LIST_KEY = StringDecoder.decode("");

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private String rootUid;

    static void install(AppServer server) {
        TeamInviteRoutes routes = new TeamInviteRoutes();
        ROUTES.put(server, routes);
        CheckInRoutes.install(server);
        server.route("GET", "invite/me", r -> routes.inviteMe());
        server.route("GET", "invite/reward-progress", r -> routes.rewardProgress());
        server.route("GET", "invite/members", routes::members);
        server.route("GET", "invite/tree", r -> routes.rootUid == null ? noTeam() : AppServer.Reply.ok(routes.node(routes.rootUid, 1)));
        server.route("GET", "invite/records", routes::records);
        // the start command's team: -Dteam.users=uid:nickname[:inviter],... registered now
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        for (String user : System.getProperty("team.users", "").split(",")) {
            String[] f = user.split(":");
            if (f.length >= 2) routes.addUser(f[0], f[1], f.length > 2 ? f[2] : null, now, false);
        }
    }

    /** The team routes of a server, for giving it its users. */
    public static TeamInviteRoutes of(AppServer server) {
        return ROUTES.get(server);
    }

    /**
     * Adds a user, invited by inviterUid; the first user without an inviter is the signed-in one, whose team the
     * paths answer. registeredAt is "yyyy-MM-dd HH:mm:ss".
     */
    public synchronized void addUser(String uid, String nickname, String inviterUid, String registeredAt, boolean realnameVerified) {
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("nickname", nickname);
        user.put("inviter", inviterUid);
        user.put("registered_at", registeredAt);
        user.put("realname_verified", realnameVerified ? 1 : 0);
        user.put("invite_code", UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT));
        users.put(uid, user);
        if (inviterUid == null && rootUid == null) rootUid = uid;
    }

    private static AppServer.Reply noTeam() {
        return AppServer.Reply.error(404, "no invite account");
    }

    private List<JSONObject> invitedBy(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : users.values()) if (uid.equals(user.getString("inviter"))) list.add(user);
        return list;
    }

    /** The members of the root's team at the given depths (1 = invited by the root), in invite order. */
    private List<JSONObject> team(int minLevel, int maxLevel) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> level = invitedBy(rootUid);
        for (int depth = 1; depth <= maxLevel && !level.isEmpty(); depth++) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject user : level) {
                if (depth >= minLevel) {
                    JSONObject member = new JSONObject(user);
                    member.put("level", depth);
                    member.put("direct_count", invitedBy(user.getString("uid")).size());
                    out.add(member);
                }
                next.addAll(invitedBy(user.getString("uid")));
            }
            level = next;
        }
        return out;
    }

    private AppServer.Reply inviteMe() {
        if (rootUid == null) return noTeam();
        JSONObject root = users.get(rootUid);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JSONObject stats = new JSONObject();
        List<JSONObject> all = team(1, 3);
        stats.put("direct", team(1, 1).size());
        stats.put("l2", team(2, 2).size());
        stats.put("l3", team(3, 3).size());
        stats.put("total", all.size());
        stats.put("today", all.stream().filter(u -> u.getString("registered_at").startsWith(today)).count());
        stats.put("month", all.stream().filter(u -> u.getString("registered_at").startsWith(today.substring(0, 8))).count());
        JSONObject me = new JSONObject();
        me.put("uid", rootUid);
        me.put("nickname", root.getString("nickname"));
        me.put("invite_code", root.getString("invite_code"));
        me.put("level", 1);
        me.put("stats", stats);
        return AppServer.Reply.ok(me);
    }

    private AppServer.Reply rewardProgress() {
        if (rootUid == null) return noTeam();
        int invites = invitedBy(rootUid).size();
        JSONObject progress = new JSONObject();
        JSONArray tiers = new JSONArray();
        int granted = 0;
        for (int[] tier : TIERS) {
            JSONObject t = new JSONObject();
            t.put("invite_count", tier[0]);
            t.put("reward_cents", tier[1]);
            t.put("granted", invites >= tier[0]);
            tiers.add(t);
            if (invites >= tier[0]) {
                granted += tier[1];
            } else if (!progress.containsKey("next_count")) {
                progress.put("next_count", tier[0] - invites);
                progress.put("next_reward_cents", tier[1]);
            }
        }
        progress.put("invite_count", invites);
        progress.put("total_granted_cents", granted);
        progress.put("tiers", tiers);
        return AppServer.Reply.ok(progress);
    }

    private AppServer.Reply members(AppServer.Request r) {
        if (rootUid == null) return noTeam();
        String level = r.query.getOrDefault("level", "");
        int depth = level.matches("[1-3]") ? Integer.parseInt(level) : 0;
        String q = r.query.getOrDefault("q", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject member : team(depth == 0 ? 1 : depth, depth == 0 ? 3 : depth)) {
            if (member.getString("uid").contains(q) || member.getString("nickname").contains(q)) found.add(member);
        }
        JSONObject page = new JSONObject();
        page.put(LIST_KEY, page(found, r));
        return AppServer.Reply.ok(page);
    }

    /**
     * The root's invitees registered between start and end (dates, either may be empty), with the real-name check
     * passed (verified=1) or not (0). The app reads the page's list, its total and the verified count under one
     * and the same key, so the reply holds the total there.
     */
    private AppServer.Reply records(AppServer.Request r) {
        if (rootUid == null) return noTeam();
        String start = r.query.getOrDefault("start", "");
        String end = r.query.getOrDefault("end", "");
        String verified = r.query.get("verified");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : invitedBy(rootUid)) {
            String at = user.getString("registered_at");
            if (!start.isEmpty() && at.compareTo(start) < 0) continue;
            if (!end.isEmpty() && at.substring(0, Math.min(end.length(), at.length())).compareTo(end) > 0) continue;
            if (verified != null && !verified.equals(user.getString("realname_verified"))) continue;
            found.add(user);
        }
        JSONObject page = new JSONObject();
        page.put(LIST_KEY, found.size());
        return AppServer.Reply.ok(page);
    }

    private static List<JSONObject> page(List<JSONObject> all, AppServer.Request r) {
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.query.getOrDefault("page_size", "20")));
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    /** A user and the team below, down to four levels. */
    private JSONObject node(String uid, int depth) {
        JSONObject user = users.get(uid);
        JSONObject node = new JSONObject();
        node.put("uid", uid);
        node.put("nickname", user.getString("nickname"));
        JSONArray children = new JSONArray();
        long team = 0;
        for (JSONObject child : invitedBy(uid)) {
            if (depth >= 4) break;
            JSONObject c = node(child.getString("uid"), depth + 1);
            children.add(c);
            team += 1 + c.getLongValue("team_count");
        }
        node.put("direct_count", invitedBy(uid).size());
        node.put("team_count", team);
        node.put("children", children);
        return node;
    }
}
