// Stand-in for the app's server, the workplace: the paths of api.WorkplaceApi and customerservice.CustomerServiceApi,
// answered from the banners, apps, categories and discover entries that it is given, the apps that the user added
// and how often each was opened.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WorkplaceRoutes {
    private static final Map<AppServer, WorkplaceRoutes> ROUTES = new WeakHashMap<>();

    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> discover = new ArrayList<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    private final LinkedHashSet<String> added = new LinkedHashSet<>();
    private final Map<String, Integer> opened = new HashMap<>();
    private JSONObject customerService;

    static void install(AppServer server) {
        WorkplaceRoutes routes = new WorkplaceRoutes();
        ROUTES.put(server, routes);
        server.route("GET", "workplace/banner", r -> AppServer.Reply.ok(routes.banners));
        server.route("GET", "workplace/discover", r -> AppServer.Reply.ok(routes.discover));
        server.route("GET", "workplace/category", r -> AppServer.Reply.ok(new ArrayList<>(routes.categories.values())));
        server.route("GET", "workplace/categorys/{category_no}/app", r -> {
            if (!routes.categories.containsKey(r.path.get("category_no"))) return AppServer.Reply.error(404, "no such category");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject app : routes.apps.values()) {
                if (app.getString("app_category").equals(r.path.get("category_no"))) list.add(routes.withAdded(app));
            }
            return AppServer.Reply.ok(list);
        });
        server.route("GET", "workplace/app", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String appId : routes.added) list.add(routes.withAdded(routes.apps.get(appId)));
            return AppServer.Reply.ok(list);
        });
        server.route("POST", "workplace/apps/{app_id}", r -> routes.change(r.path.get("app_id"), true));
        server.route("DELETE", "workplace/apps/{app_id}", r -> routes.change(r.path.get("app_id"), false));
        server.route("PUT", "workplace/apps/{app_id}/record", r -> {
            if (!routes.apps.containsKey(r.path.get("app_id"))) return AppServer.Reply.error(404, "no such app");
            routes.opened.merge(r.path.get("app_id"), 1, Integer::sum);
            return ok();
        });
        server.route("GET", "customer-service/account", r -> {
            if (routes.customerService != null) return AppServer.Reply.ok(routes.customerService);
            JSONObject none = new JSONObject();
            none.put("exists", false);
            return AppServer.Reply.ok(none);
        });
        // the start command's workplace: -Dworkplace.apps=category:app_id:name:web_route,... and
        // -Dworkplace.banners=title:route,...
        for (String app : System.getProperty("workplace.apps", "").split(",")) {
            String[] f = app.split(":", 4);
            if (f.length == 4) routes.addApp(f[0], f[1], f[2], f[3]);
        }
        for (String banner : System.getProperty("workplace.banners", "").split(",")) {
            String[] f = banner.split(":", 2);
            if (f.length == 2) routes.addBanner(f[0], f[1]);
        }
    }

    /** The workplace routes of a server, for giving it its banners, apps and entries. */
    public static WorkplaceRoutes of(AppServer server) {
        return ROUTES.get(server);
    }

    private static AppServer.Reply ok() {
        JSONObject json = new JSONObject();
        json.put("status", 200);
        return AppServer.Reply.ok(json);
    }

    private JSONObject withAdded(JSONObject app) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(app));
        copy.put("is_added", added.contains(app.getString("app_id")) ? 1 : 0);
        return copy;
    }

    private AppServer.Reply change(String appId, boolean add) {
        if (!apps.containsKey(appId)) return AppServer.Reply.error(404, "no such app");
        if (add ? !added.add(appId) : !added.remove(appId)) {
            return AppServer.Reply.error(400, add ? "app already added" : "app not added");
        }
        return ok();
    }

    /** A web banner opening route. */
    public synchronized void addBanner(String title, String route) {
        JSONObject banner = new JSONObject();
        banner.put("banner_no", String.valueOf(banners.size() + 1));
        banner.put("title", title);
        banner.put("route", route);
        banner.put("jump_type", 0);
        banners.add(banner);
    }

    /** A web app of a category (made when new), opening webRoute. */
    public synchronized void addApp(String category, String appId, String name, String webRoute) {
        JSONObject cat = new JSONObject();
        cat.put("category_no", category);
        cat.put("name", category);
        categories.putIfAbsent(category, cat);
        JSONObject app = new JSONObject();
        app.put("app_id", appId);
        app.put("app_category", category);
        app.put("name", name);
        app.put("web_route", webRoute);
        app.put("jump_type", 0);
        app.put("status", 1);
        apps.put(appId, app);
    }

    public synchronized void addDiscoverEntry(String key, String title, String kind, String url) {
        JSONObject entry = new JSONObject();
        entry.put("key", key);
        entry.put("title", title);
        entry.put("kind", kind);
        entry.put("url", url);
        entry.put("enabled", 1);
        discover.add(entry);
    }

    public synchronized void setCustomerService(String uid, String name) {
        customerService = new JSONObject();
        customerService.put("uid", uid);
        customerService.put("name", name);
        customerService.put("exists", true);
    }

    /** How often the app was opened. */
    public synchronized int openCount(String appId) {
        return opened.getOrDefault(appId, 0);
    }
}
