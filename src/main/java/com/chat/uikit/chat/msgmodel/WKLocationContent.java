/*
 * Holds a location message as latitude, longitude and address, written to and read from JSON under
 * those three keys. Unlike the file message, encodeMsg builds its JSON from a new object instead
 * of the base class's, so nothing from WKMessageContent is encoded here.
 */
package com.chat.uikit.chat.msgmodel;

import androidx.annotation.NonNull;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

/**
 * 位置消息（type = 6）：地图选点页选出的地点，其坐标与名称。
 */
public class WKLocationContent extends WKMessageContent {
    public double latitude;
    public double longitude;
    public String address;

    public WKLocationContent() {
        type = 6;
    }

    public WKLocationContent(double latitude, double longitude, String address) {
        this();
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("address", address);
        } catch (Exception e) {
            // ignore
        }
        return obj;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // A null object leaves the fields as they were; missing keys decode to 0, 0 and an empty
        // address.
        if (jsonObject != null) {
            latitude = jsonObject.optDouble("latitude", 0);
            longitude = jsonObject.optDouble("longitude", 0);
            address = jsonObject.optString("address");
        }
        return this;
    }

    @Override
    public String getDisplayContent() {
        // The chat list shows the address, which is null for a message built by the no-argument
        // constructor and never decoded.
        return address;
    }
}
