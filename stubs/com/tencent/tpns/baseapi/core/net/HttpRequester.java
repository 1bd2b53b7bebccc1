// Stand-in for the push SDK's HTTP requester (not served): POSTs a JSON body and returns the answer ("" on a
// failure, which goes to the callback). The SDK's URL schemes are hidden, so a URL without one is taken as http.
package com.tencent.tpns.baseapi.core.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequester {
    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance(Context context) {
        return INSTANCE;
    }

    private static URL toUrl(String url) throws Exception {
        return new URL(url.contains("://") ? url : "http://" + url);
    }

    public static String getHost(String url) {
        try {
            return toUrl(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    // url may hold the resolved address; host is the name the server is asked for.
    public String request(String url, String originalUrl, String host, String body, HttpRequestCallback callback, boolean post) {
        try {
            HttpURLConnection conn = (HttpURLConnection) toUrl(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (host != null && !host.isEmpty()) {
                conn.setRequestProperty("Host", host);
            }
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                callback.onFailure(status, conn.getResponseMessage());
                return "";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(bytes);
            }
            String result = bytes.toString("UTF-8");
            callback.onSuccess(result);
            return result;
        } catch (Exception e) {
            callback.onFailure(-507, String.valueOf(e));
            return "";
        }
    }
}
