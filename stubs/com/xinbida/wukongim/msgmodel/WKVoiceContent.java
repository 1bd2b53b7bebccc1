// Stand-in for the IM SDK's voice message content (type 4; not served): a recording, its length and its waveform.
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVoiceContent extends WKMediaMessageContent {
    public int seconds;
    public String waveform;

    public WKVoiceContent(String localPath, int seconds) {
        this.type = 4;
        this.localPath = localPath;
        this.seconds = seconds;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = super.encodeMsg();
        try {
            json.put("seconds", seconds);
            json.put("waveform", waveform);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        seconds = jsonObject.optInt("seconds");
        waveform = jsonObject.optString("waveform");
        return this;
    }
}
