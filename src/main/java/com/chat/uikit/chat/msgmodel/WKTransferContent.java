/*
 * Carries a transfer message of type 2001: the order number, sender uid and name, recipient uid,
 * the amount in cents and as a formatted string, a note, and a status. decodeMsg reads all eight
 * fields from a JSON payload, which may be nested. encodeMsg writes seven of them and leaves out
 * the formatted amount, so getDisplayContent falls back to formatting the cents when that string
 * is empty. The Parcel methods carry all eight fields, including the formatted amount.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.wallet.WalletDisplayUtils;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKTransferContent extends WKMessageContent {
    public String orderNo;
    public String fromUid;
    public String fromName;
    public String toUid;
    public long   amountCents;
    public String amountYuan;
    public String note;
    public String status;

    public WKTransferContent() {
        // Only the type code is set here; every other field keeps its Java default (null or 0)
        // until decodeMsg or the Parcel constructor runs.
        type = 2001;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // The payload may be wrapped in a nested object
        JSONObject c = jsonObject.optJSONObject(StringDecoder.decode("").intern());
        // When the nested object exists, all fields are read from it; absent keys become empty
        // strings or 0 rather than errors.
        if (c != null) jsonObject = c;

        orderNo      = jsonObject.optString(StringDecoder.decode("").intern());
        fromUid      = jsonObject.optString(StringDecoder.decode("").intern());
        fromName     = jsonObject.optString(StringDecoder.decode("").intern());
        toUid        = jsonObject.optString(StringDecoder.decode("").intern());
        amountCents  = jsonObject.optLong(StringDecoder.decode("").intern());
        amountYuan   = jsonObject.optString(StringDecoder.decode("").intern());
        note         = jsonObject.optString(StringDecoder.decode("").intern());
        status       = jsonObject.optString(StringDecoder.decode("").intern());
        return this;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("").intern(),       orderNo);
            jsonObject.put(StringDecoder.decode("").intern(),       fromUid);
            jsonObject.put(StringDecoder.decode("").intern(),      fromName);
            jsonObject.put(StringDecoder.decode("").intern(),        toUid);
            jsonObject.put(StringDecoder.decode("").intern(),   amountCents);
            jsonObject.put(StringDecoder.decode("").intern(),          note);
            jsonObject.put(StringDecoder.decode("").intern(),        status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        // Example: with amountYuan empty and amountCents 500, the amount is 500 formatted through
        // WalletDisplayUtils; a non-empty amountYuan is shown as is, and a fixed prefix comes
        // before either.
        String amount = (amountYuan != null && !amountYuan.isEmpty())
                ? amountYuan : WalletDisplayUtils.formatAmountCents(amountCents);
        return StringDecoder.decode("").intern() + amount;
    }

    @Override
    public String getSearchableWord() {
        // Search matches on the same prefixed amount text that is shown in previews.
        return getDisplayContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this exact order, with the long amountCents in fifth
        // place; any change must be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(fromUid);
        dest.writeString(fromName);
        dest.writeString(toUid);
        dest.writeLong(amountCents);
        dest.writeString(amountYuan);
        dest.writeString(note);
        dest.writeString(status);
    }

    protected WKTransferContent(Parcel in) {
        super(in);
        orderNo = in.readString();
        fromUid = in.readString();
        fromName = in.readString();
        toUid = in.readString();
        amountCents = in.readLong();
        amountYuan = in.readString();
        note = in.readString();
        status = in.readString();
    }

    public static final Parcelable.Creator<WKTransferContent> CREATOR = new Parcelable.Creator<WKTransferContent>() {
        @Override
        public WKTransferContent createFromParcel(Parcel in) {
            return new WKTransferContent(in);
        }

        @Override
        public WKTransferContent[] newArray(int size) {
            return new WKTransferContent[size];
        }
    };
}
