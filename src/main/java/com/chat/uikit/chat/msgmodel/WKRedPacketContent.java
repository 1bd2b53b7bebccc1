/*
 * Carries a chat message of type 2002 that describes a red packet: its id, scope, kind, count,
 * greeting, sender uid and name, status and expiry. decodeMsg fills the public fields from a JSON
 * payload, and encodeMsg writes them back as a flat object. writeToParcel and the Parcel
 * constructor copy the same nine fields after the base state. Preview and search text are a fixed
 * prefix followed by the greeting.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKRedPacketContent extends WKMessageContent {
    public String packetId;
    public String scope;
    public String packetType;
    public int count;
    public String greeting;
    public String senderUid;
    public String senderName;
    public String status;
    public long expiresAt;

    public WKRedPacketContent() {
        type = 2002;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // The payload may be wrapped in a nested object
        JSONObject c = jsonObject.optJSONObject(StringDecoder.decode("").intern());
        // When the nested object exists, every field below is read from it instead of the outer
        // object; otherwise the outer object is read directly.
        if (c != null) jsonObject = c;
        // Missing keys do not throw: optString yields an empty string, and optInt and optLong
        // yield 0, so a sparse payload gives count 0 and expiresAt 0.
        packetId = jsonObject.optString(StringDecoder.decode("").intern());
        scope = jsonObject.optString(StringDecoder.decode("").intern());
        packetType = jsonObject.optString(StringDecoder.decode("").intern());
        count = jsonObject.optInt(StringDecoder.decode("").intern());
        greeting = jsonObject.optString(StringDecoder.decode("").intern());
        senderUid = jsonObject.optString(StringDecoder.decode("").intern());
        senderName = jsonObject.optString(StringDecoder.decode("").intern());
        status = jsonObject.optString(StringDecoder.decode("").intern());
        expiresAt = jsonObject.optLong(StringDecoder.decode("").intern());
        return this;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null string field is not stored, since JSONObject.put with a null value removes
            // the key, so a freshly constructed instance encodes only count and expiresAt.
            jsonObject.put(StringDecoder.decode("").intern(), packetId);
            jsonObject.put(StringDecoder.decode("").intern(), scope);
            jsonObject.put(StringDecoder.decode("").intern(), packetType);
            jsonObject.put(StringDecoder.decode("").intern(), count);
            jsonObject.put(StringDecoder.decode("").intern(), greeting);
            jsonObject.put(StringDecoder.decode("").intern(), senderUid);
            jsonObject.put(StringDecoder.decode("").intern(), senderName);
            jsonObject.put(StringDecoder.decode("").intern(), status);
            jsonObject.put(StringDecoder.decode("").intern(), expiresAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        // The null check covers instances whose greeting was never set; after decodeMsg a missing
        // greeting is already an empty string, so the text is just the prefix.
        return StringDecoder.decode("").intern() + (greeting == null ? "" : greeting);
    }

    @Override
    public String getSearchableWord() {
        return getDisplayContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state is written first, and the fields follow in the exact order the Parcel
        // constructor reads them; reordering either side shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(packetId);
        dest.writeString(scope);
        dest.writeString(packetType);
        dest.writeInt(count);
        dest.writeString(greeting);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(status);
        dest.writeLong(expiresAt);
    }

    protected WKRedPacketContent(Parcel in) {
        super(in);
        packetId = in.readString();
        scope = in.readString();
        packetType = in.readString();
        count = in.readInt();
        greeting = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        status = in.readString();
        expiresAt = in.readLong();
    }

    public static final Parcelable.Creator<WKRedPacketContent> CREATOR = new Parcelable.Creator<WKRedPacketContent>() {
        @Override
        public WKRedPacketContent createFromParcel(Parcel in) {
            return new WKRedPacketContent(in);
        }

        @Override
        public WKRedPacketContent[] newArray(int size) {
            return new WKRedPacketContent[size];
        }
    };
}
