/*
 * Holds one notification entry exchanged with web pages as JSON. parseList builds items from a
 * JSON array, reading five optional keys. toJsonString writes one item back as a JSON object,
 * embedding the body as parsed JSON rather than as text.
 */
package app.webjs;

import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotifyItem {
    private String key;
    private String url;
    private String icon;
    private String title;
    private String body;

    /**
     * Returns a raw List of NotifyItem; a missing key leaves that field null.
     */
    public static List parseList(String json) {
        String tUrl = H264ec052._se_v1("").intern();
        String tTitle = H264ec052._se_v1("").intern();
        String tContent = H264ec052._se_v1("").intern();
        String tKey = H264ec052._se_v1("").intern();
        String tIcon = H264ec052._se_v1("").intern();

        List notifyItems = new ArrayList();

        // A JSONException, such as invalid input or a non-object element, stops parsing and
        // returns the items built so far, possibly none.
        try {
            JSONArray jsonArr = new JSONArray(json);
            for (int i = 0; i < jsonArr.length(); i++) {
                NotifyItem item = new NotifyItem();

                JSONObject obj = jsonArr.getJSONObject(i);
                item.setIcon(obj.has(tIcon) ? obj.getString(tIcon) : null);
                item.setKey(obj.has(tKey) ? obj.getString(tKey) : null);
                item.setBody(obj.has(tContent) ? obj.getString(tContent) : null);
                item.setTitle(obj.has(tTitle) ? obj.getString(tTitle) : null);
                item.setUrl(obj.has(tUrl) ? obj.getString(tUrl) : null);

                notifyItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notifyItems;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are omitted, since JSONObject.put with a null value removes the key.
            json.put(H264ec052._se_v1("").intern(), getKey());
            json.put(H264ec052._se_v1("").intern(), getUrl());
            json.put(H264ec052._se_v1("").intern(), getIcon());

            String body = getBody();
            String bodyKey = H264ec052._se_v1("").intern();
            // An empty body is written as it is; a non-empty one is parsed, so a body of {"a":1}
            // becomes a nested object, not a quoted string.
            if (TextUtils.isEmpty(body)) {
                json.put(bodyKey, body);
            } else {
                json.put(bodyKey, new JSONTokener(body).nextValue());
            }
            json.put(H264ec052._se_v1("").intern(), getTitle());
            return json.toString();

        } catch (JSONException e) {
            // Returns null when the body is not valid JSON or another put fails.
            e.printStackTrace();
            return null;
        }
    }
}
