// Stand-in for the IM SDK's base of contents that carry a file (not served): the file's local path before upload,
// its url after.
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKMediaMessageContent extends WKMessageContent {
    public String localPath;
    public String url;

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        return this;
    }
}
