/*
 * Carries a file message's name and size on top of what WKMediaMessageContent encodes. decodeMsg
 * and encodeMsg each let the base class handle its fields first and then add these two under the
 * same keys, so a decoded message encodes back alike.
 */
package com.chat.uikit.chat.msgmodel;

import androidx.annotation.NonNull;

import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

/**
 * 文件消息（type = 8）：文件名与字节数，上传前的本地路径与上传后的地址。
 */
public class WKFileContent extends WKMediaMessageContent {
    public String name;
    public long size;

    public WKFileContent() {
        type = 8;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        name = jsonObject.optString("name");
        // Missing keys give an empty name and a size of 0 rather than an error.
        size = jsonObject.optLong("size");
        return this;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject obj = super.encodeMsg();
        // A failed put is swallowed, so the returned object may lack these keys.
        try {
            obj.put("name", name);
            obj.put("size", size);
        } catch (Exception e) {
            // ignore
        }
        return obj;
    }

    @Override
    public String getDisplayContent() {
        return name;
    }
}
