/*
 * Static helpers for web views. readAssetFile loads an asset as one string, and loadAssetIntoView
 * passes that string to a WebView behind a fixed prefix. The extract and strip methods split a
 * marked result string into a head and a payload, or remove its markers.
 */
package app.webjs;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;

import apkmanager.stringen.v1.H264ec052;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * WebView 工具
 */
public abstract class WebViewUtils {

    /**
     * 读取 Assets 资源内容
     *
     * @param context context
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        try {
            AssetManager manager = context.getAssets();
            is = manager.open(fileName);

            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are joined without line breaks, and lines matching the filter pattern are
            // skipped.
            do {
                line = reader.readLine();
                // 跳过匹配过滤规则的行
                if (line != null && !line.matches(H264ec052._se_v1("").intern())) {
                    builder.append(line);
                }
            } while (line != null);

            reader.close();
            is.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a failure, which has already been printed; callers get null.
        return null;
    }

    public static String extractPayload(String result) {
        StringBuilder func = new StringBuilder();
        String prefix = H264ec052._se_v1("").intern();
        // With the prefix present, every occurrence of it is removed, not only the leading one.
        if (result.startsWith(prefix)) {
            return result.replace(prefix, "");
        }

        // One marker is removed and the rest is split by a regex. Fewer than two parts gives null;
        // otherwise the parts after the first are joined without a separator, e.g. head, a, b
        // gives "ab".
        String[] rawFuncs = result.replace(H264ec052._se_v1("").intern(), "")
                .split(H264ec052._se_v1("").intern());
        if (rawFuncs.length < 2) {
            return null;
        }

        for (int i = 1; i < rawFuncs.length; i++) {
            func.append(rawFuncs[i]);
        }

        return func.toString();
    }

    public static String extractHead(String result) {
        result = result.replace(H264ec052._se_v1("").intern(), "");
        String[] parts = result.split(H264ec052._se_v1("").intern());
        String head = null;
        // Split returns an empty array only when the text consists solely of separator matches,
        // which leaves head null.
        if (parts.length >= 1) {
            head = parts[0];
        }
        return head;
    }

    public static String stripMarkers(String result) {
        // The first marker is removed literally, the second as a regex.
        result = result.replace(H264ec052._se_v1("").intern(), "")
                .replaceAll(H264ec052._se_v1("").intern(), "");
        return result;
    }

    /**
     * 加载 Assets 的页面
     * @param view WebView
     * @param name 文件名
     */
    public static void loadAssetIntoView(WebView view, String name) {
        String content = readAssetFile(view.getContext(), name);
        view.loadUrl(H264ec052._se_v1("").intern() + content);
    }
}
