package com.chat.base.entity;

import com.alibaba.fastjson.JSONObject;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

/** A message that a search found: where it is, who sent it, when, and its content (its payload). */
public class GlobalMessage {
    public long message_seq;
    public String from_uid;
    public long timestamp;
    public GlobalChannel channel;
    public JSONObject payload;

    public long getMessage_seq() {
        return message_seq;
    }

    public GlobalChannel getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getContentType() {
        return payload == null ? 0 : payload.getIntValue("type");
    }

    /** A text message's text, as HTML (the search's match may be marked in it). */
    public String getHtmlText() {
        return getHtmlWithField("content");
    }

    /** A field of the payload, as HTML; "" when the payload holds none. */
    public String getHtmlWithField(String field) {
        String value = payload == null ? null : payload.getString(field);
        return value == null ? "" : value;
    }

    /** The content the payload holds: a text (type 1) reads its text, any other type shows as a plain content. */
    public WKMessageContent getMessageModel() {
        if (payload == null) return null;
        try {
            org.json.JSONObject json = new org.json.JSONObject(payload.toJSONString());
            WKMessageContent content = payload.getIntValue("type") == 1 ? new WKTextContent("") : new WKMessageContent();
            content.type = payload.getIntValue("type");
            return content.decodeMsg(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
