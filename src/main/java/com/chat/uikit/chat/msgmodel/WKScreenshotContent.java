/*
 * Represents a screenshot notice of type 20 that carries no payload of its own: decoding ignores
 * the JSON, encoding yields an empty object, and parceling passes only the base class state.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import core.AppContext;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.ids2.StringIds2;

public class WKScreenshotContent extends WKMessageContent {
    public WKScreenshotContent() {
        type = 20;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        return this;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        return new JSONObject();
    }

    @Override
    public String getDisplayContent() {
        // The preview text comes from an app string resource, resolved through the shared
        // application context each time it is called.
        return AppContext.getInstance().getContext().getString(StringIds2.msg_screenshot);
    }

    @Override
    public String getSearchableWord() {
        // An empty searchable word keeps this notice out of message text search.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected WKScreenshotContent(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WKScreenshotContent> CREATOR = new Parcelable.Creator<WKScreenshotContent>() {
        @Override
        public WKScreenshotContent createFromParcel(Parcel in) {
            return new WKScreenshotContent(in);
        }

        @Override
        public WKScreenshotContent[] newArray(int size) {
            return new WKScreenshotContent[size];
        }
    };
}
