/*
 * Call-record chat message content of type 21, holding a result key, a call type and a duration in
 * seconds. decodeMsg and encodeMsg move these three fields to and from JSON. writeToParcel and the
 * Parcel constructor do the same for Android parcels, in one fixed order after the superclass
 * state. getDisplayContent turns recognised result keys into localized text, and otherwise shows a
 * voice or video duration built by formatDuration.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.ids2.StringIds2;

/**
 * 通话记录消息（type = 21）。
 */
public class WKCallRecordContent extends WKMessageContent {

    /**
     * getDisplayContent calls result.hashCode(), so result must be non-null by the time it is
     * displayed; decodeMsg always assigns a non-null string here.
     */
    public String result = StringDecoder._se_v1("").intern();
    /**
     * getDisplayContent treats 1 as video and any other value, including the default 0, as voice.
     */
    public int callType = 0;
    public long durationSec = 0;

    public static final String RESULT_ENDED = "";
    public static final String RESULT_MISSED_OUTGOING = "";
    public static final String RESULT_MISSED_INCOMING = "";
    public static final String RESULT_REJECTED_OUTGOING = "";
    public static final String RESULT_REJECTED_INCOMING = "";
    public static final String RESULT_CANCELLED_OUTGOING = "";
    public static final String RESULT_CANCELLED_INCOMING = "";

    /**
     * Both constructors set type to 21, which marks this content kind.
     */
    public WKCallRecordContent() {
        type = 21;
    }

    public WKCallRecordContent(String result, int callType, long durationSec) {
        this.type = 21;
        this.result = result;
        this.callType = callType;
        this.durationSec = durationSec;
    }

    /**
     * 把秒数格式化为时长文本，负数按 0 处理；有小时与无小时各用一种格式。
     */
    public static String formatDuration(long sec) {
        // Clamping keeps the division and modulo below from producing negative fields.
        if (sec < 0) sec = 0;
        // For example, 3725 seconds gives h = 1, m = 125 / 60 = 2 and s = 5, so the hour format is
        // used; 125 seconds gives h = 0, m = 2, s = 5 and the shorter format.
        long h = sec / 3600;
        long m = (sec % 3600) / 60;
        long s = sec % 60;
        if (h > 0) {
            return String.format(StringDecoder._se_v1("").intern(), h, m, s);
        }
        return String.format(StringDecoder._se_v1("").intern(), m, s);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            // If the payload wraps the fields in a nested object, that object replaces the outer
            // one, so flat and wrapped payloads both decode.
            JSONObject c = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
            if (c != null) jsonObject = c;
            // Missing keys reset the fields to defaults rather than keeping earlier values:
            // callType and durationSec become 0.
            this.result = jsonObject.optString(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
            this.callType = jsonObject.optInt(StringDecoder._se_v1("").intern(), 0);
            this.durationSec = jsonObject.optLong(StringDecoder._se_v1("").intern(), 0);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject obj = new JSONObject();
        // A failing put is swallowed, so the caller may get an object holding only the fields
        // written before the failure.
        try {
            obj.put(StringDecoder._se_v1("").intern(), result);
            obj.put(StringDecoder._se_v1("").intern(), callType);
            obj.put(StringDecoder._se_v1("").intern(), durationSec);
        } catch (Exception e) {
            // ignore
        }
        return obj;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        String result = this.result;
        // The switch matches on the hash first and then confirms with equals, because different
        // strings can share a hash; a mismatch breaks out to the duration text.
        switch (result.hashCode()) {
            case -1274396528:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_missed_incoming);
                }
                break;
            case -1243282102:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_missed_outgoing);
                }
                break;
            // This case only breaks, so it reaches the duration text below, the same as an
            // unrecognised result.
            case 96651962:
                // 正常结束，按时长显示
                result.equals(StringDecoder._se_v1("").intern());
                break;
            case 682851853:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_rejected_incoming);
                }
                break;
            case 713966279:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_rejected_outgoing);
                }
                break;
            case 1879385754:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_cancelled_incoming);
                }
                break;
            case 1910500180:
                if (result.equals(StringDecoder._se_v1("").intern())) {
                    return ctx.getString(StringIds2.call_record_cancelled_outgoing);
                }
                break;
            default:
                break;
        }
        // Duration text is reached for the ended case, for unknown results and for any hash match
        // whose equals check fails.
        String s = formatDuration(durationSec);
        if (callType == 1) {
            return ctx.getString(StringIds2.call_record_video_duration, s);
        }
        return ctx.getString(StringIds2.call_record_voice_duration, s);
    }

    @Override
    public String getSearchableWord() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly: superclass state, then
        // result, callType and durationSec.
        super.writeToParcel(dest, flags);
        dest.writeString(result);
        dest.writeInt(callType);
        dest.writeLong(durationSec);
    }

    public static final Parcelable.Creator<WKCallRecordContent> CREATOR =
            new Parcelable.Creator<WKCallRecordContent>() {
                @Override
                public WKCallRecordContent createFromParcel(Parcel source) {
                    return new WKCallRecordContent(source);
                }

                @Override
                public WKCallRecordContent[] newArray(int size) {
                    return new WKCallRecordContent[size];
                }
            };

    /**
     * Reads in the same order that writeToParcel writes; changing one side without the other
     * corrupts every field read after the change.
     */
    protected WKCallRecordContent(Parcel in) {
        super(in);
        this.result = in.readString();
        this.callType = in.readInt();
        this.durationSec = in.readLong();
    }
}
