// Stand-in for the IM SDK's video message content (type 5; not served): the video and its cover, each with a local
// path before upload and a url after, its length in seconds and its size in bytes.
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVideoContent extends WKMediaMessageContent {
    public String coverLocalPath;
    public String cover;
    public long second;
    public long size;

    public WKVideoContent() {
        type = 5;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = super.encodeMsg();
        try {
            json.put("cover", cover);
            json.put("second", second);
            json.put("size", size);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        cover = jsonObject.optString("cover");
        second = jsonObject.optLong("second");
        size = jsonObject.optLong("size");
        return this;
    }
}
