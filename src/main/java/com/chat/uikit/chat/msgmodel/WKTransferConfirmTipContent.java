/*
 * Carries a tip message of type 2004 that is shown after a transfer is confirmed, holding the
 * order number, a formatted amount, and the uids and names of the sender and the confirmer.
 * decodeMsg reads these from a JSON payload, which may be nested, and can derive the amount from a
 * cents value. encodeMsg writes the six fields back, and the Parcel methods copy them in one fixed
 * order after the base state. getDisplayContent picks its wording by comparing the confirmer with
 * the signed-in account.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.AccountManager;
import core.AppContext;
import com.chat.uikit.wallet.WalletDisplayUtils;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

import app.res.ids2.StringIds2;

public class WKTransferConfirmTipContent extends WKMessageContent {
    public String orderNo;
    public String amountYuan;
    public String senderUid;
    public String senderName;
    public String confirmerUid;
    public String confirmerName;

    public WKTransferConfirmTipContent() {
        type = 2004;
    }

    /**
     * Sets every field at once, with the same type code as the no-argument constructor.
     */
    public WKTransferConfirmTipContent(String orderNo, String amountYuan,
                                       String senderUid, String senderName,
                                       String confirmerUid, String confirmerName) {
        type = 2004;
        this.orderNo = orderNo;
        this.amountYuan = amountYuan;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.confirmerUid = confirmerUid;
        this.confirmerName = confirmerName;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // A null payload leaves the fields unchanged rather than throwing.
        if (jsonObject == null) return this;
        JSONObject content = jsonObject.optJSONObject(StringDecoder.decode("").intern());
        if (content != null) jsonObject = content;
        orderNo      = jsonObject.optString(StringDecoder.decode("").intern());
        amountYuan   = jsonObject.optString(StringDecoder.decode("").intern());
        // Fall back to the amount in cents when no formatted amount is present
        if (isEmpty(amountYuan)) {
            String amountCentsKey = StringDecoder.decode("").intern();
            if (jsonObject.has(amountCentsKey)) {
                try {
                    amountYuan = WalletDisplayUtils.formatAmountCents(jsonObject.optLong(amountCentsKey));
                } catch (Exception ignored) {
                }
            }
        }
        senderUid    = jsonObject.optString(StringDecoder.decode("").intern());
        senderName   = jsonObject.optString(StringDecoder.decode("").intern());
        confirmerUid = jsonObject.optString(StringDecoder.decode("").intern());
        confirmerName= jsonObject.optString(StringDecoder.decode("").intern());
        return this;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            // Only the formatted amount is written, so a tip decoded from cents re-encodes with
            // the formatted string and no cents value.
            json.put(StringDecoder.decode("").intern(),       orderNo);
            json.put(StringDecoder.decode("").intern(),    amountYuan);
            json.put(StringDecoder.decode("").intern(),     senderUid);
            json.put(StringDecoder.decode("").intern(),    senderName);
            json.put(StringDecoder.decode("").intern(),confirmerUid);
            json.put(StringDecoder.decode("").intern(),confirmerName);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        String myUid = AccountManager.getInstance().getUid();
        String amt = isEmpty(amountYuan) ? "" : amountYuan;

        // The tip is addressed to this user only when both uids are non-null and equal; for
        // example, confirmerUid u1 with signed-in uid u1 gives the self wording, which shows just
        // the amount.
        boolean forMe = confirmerUid != null && myUid != null && confirmerUid.equals(myUid);
        if (forMe) {
            return ctx.getString(StringIds2.wallet_transfer_confirm_tip_self, amt);
        }
        // Otherwise the confirmer is named by name, then by uid, then by an empty string, and the
        // amount fills the second placeholder.
        String confirmer = !isEmpty(confirmerName) ? confirmerName : confirmerUid;
        return ctx.getString(StringIds2.wallet_transfer_confirm_tip_other,
                confirmer != null ? confirmer : "", amt);
    }

    @Override
    public String getSearchableWord() {
        // Returning an empty word keeps these tips out of text search.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, after the base state written
        // by super.
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(amountYuan);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(confirmerUid);
        dest.writeString(confirmerName);
    }

    protected WKTransferConfirmTipContent(Parcel in) {
        super(in);
        orderNo      = in.readString();
        amountYuan   = in.readString();
        senderUid    = in.readString();
        senderName   = in.readString();
        confirmerUid = in.readString();
        confirmerName= in.readString();
    }

    public static final Parcelable.Creator<WKTransferConfirmTipContent> CREATOR = new Parcelable.Creator<WKTransferConfirmTipContent>() {
        @Override public WKTransferConfirmTipContent createFromParcel(Parcel in) { return new WKTransferConfirmTipContent(in); }
        @Override public WKTransferConfirmTipContent[] newArray(int size) { return new WKTransferConfirmTipContent[size]; }
    };
}
