// Stand-in for the app's server (not to be had here): a small in-memory HTTP server on 127.0.0.1 at a free port,
// answering the paths of the app's retrofit interfaces with JSON.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API from memory over loopback HTTP on a port the system picks at creation, so
 * baseUrl is known before start. Each route pairs a method with a path template whose {name} parts
 * become capture groups; serve tries routes in the order they were added, and the first that
 * matches takes the request. A body is read as JSON unless it is empty or begins with "--", in
 * which case the bytes of its single part become the request's file. Handlers run one at a time
 * under the server's lock, and a reply is written as JSON unless it holds raw bytes, with 404 when
 * no route matches.
 */
public class AppServer {

    /** A request's path parameters ({name} in the route), query parameters and body (a multipart body's file: file). */
    public static final class Request {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JSONObject body;
        public byte[] file;
    }

    /** A reply: an HTTP status and its JSON (or a file's bytes). */
    public static final class Reply {
        final int status;
        final Object json;

        Reply(int status, Object json) {
            this.status = status;
            this.json = json;
        }

        public static Reply ok(Object json) {
            return new Reply(200, json);
        }

        public static Reply error(int status, String msg) {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("msg", msg);
            json.put("", msg); // the app reads the message under its hidden key, empty here
            return new Reply(status, json);
        }
    }

    public interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile("/" + regex);
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Apps by id: their info, and the auth codes handed out for them. */
    private final Map<String, JSONObject> apps = new HashMap<>();

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        route("GET", "apps/{app_id}", r -> {
            JSONObject app = apps.get(r.path.get("app_id"));
            return app == null ? Reply.error(404, "no such app") : Reply.ok(app);
        });
        route("GET", "openapi/authcode", r -> {
            JSONObject app = apps.get(r.query.get("app_id"));
            if (app == null) return Reply.error(400, "no such app");
            JSONObject auth = new JSONObject();
            auth.put("app_id", app.getString("app_id"));
            auth.put("authcode", UUID.randomUUID().toString());
            return Reply.ok(auth);
        });
        UserRoutes.install(this);
        TeamInviteRoutes.install(this);
        StickersLabelsFavoritesRoutes.install(this);
        WalletRoutes.install(this);
        MomentRoutes.install(this);
        PushRoutes.install(this);
        LiveRoutes.install(this);
        GuidRoutes.install(this);
        GroupRoutes.install(this);
        AsrRoutes.install(this);
        ChatSyncRoutes.install(this);
        WorkplaceRoutes.install(this);
    }

    /** Registers an app that AuthApi's calls then find. */
    public synchronized void addApp(String appId, String name) {
        JSONObject app = new JSONObject();
        app.put("app_id", appId);
        app.put("app_name", name);
        apps.put(appId, app);
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's API setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = Reply.error(404, "no such path");
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
            Request request = new Request();
            for (int i = 0; i < route.names.size(); i++) request.path.put(route.names.get(i), m.group(i + 1));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            boolean multipart = body.startsWith("--");
            request.body = body.isEmpty() || multipart ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            if (multipart) { // one part: its content lies between its headers and the closing boundary
                int from = body.indexOf("\r\n\r\n") + 4;
                request.file = java.util.Arrays.copyOfRange(raw, from, body.indexOf("\r\n" + body.substring(0, body.indexOf("\r\n")), from));
            }
            synchronized (this) {
                reply = route.handler.handle(request);
            }
            break;
        }
        byte[] bytes = reply.json instanceof byte[] ? (byte[]) reply.json : JSON.toJSONString(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
