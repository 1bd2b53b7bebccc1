// The chat area's endpoints of the server stand-in: files uploaded (multipart, as UploadService sends them) are kept
// in memory under their name and downloaded from the same path.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(AppServer server) {
        Map<String, byte[]> files = new HashMap<>();
        server.route("POST", "files/{name}", r -> {
            byte[] file = firstPart(r.raw);
            if (file == null) return AppServer.Reply.error(400, "no file");
            files.put(r.path.get("name"), file);
            JSONObject result = new JSONObject();
            result.put("path", "files/" + r.path.get("name"));
            return AppServer.Reply.ok(result);
        });
        server.route("GET", "files/{name}", r -> {
            byte[] file = files.get(r.path.get("name"));
            return file == null ? AppServer.Reply.error(404, "no such file") : AppServer.Reply.bytes(file);
        });
    }

    /** The content of a multipart body's first part. */
    private static byte[] firstPart(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (!text.startsWith("--") || lineEnd < 0 || start < 0) return null;
        int end = text.indexOf("\r\n" + text.substring(0, lineEnd), start);
        return end < 0 ? null : Arrays.copyOfRange(raw, start + 4, end);
    }
}
