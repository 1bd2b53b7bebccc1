/*
 * Red-packet claim tip message of type 2003, naming the packet, the claimer and the sender, with
 * the same JSON and parcel round trip as other message contents. getDisplayContent picks its
 * wording by comparing the claimer with the logged-in user. insertTip first asks hasTip whether
 * the channel already holds a tip for the same packet and claimer. If not, it wraps the encoded
 * tip in a typed JSON object, builds a local WKMsg around it and saves it through the IM message
 * manager. Errors in lookup and saving are swallowed, so insertion never throws.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.AccountManager;
import core.AppContext;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.List;

import org.json.JSONObject;

import app.res.ids2.StringIds2;

/**
 * 红包领取提示消息（type = 2003）。
 */
public class WKRedPacketClaimTipContent extends WKMessageContent {

    public String packetId;
    public String claimerUid;
    public String claimerName;
    public String senderUid;
    public String senderName;

    public WKRedPacketClaimTipContent() {
        this.type = 2003;
    }

    public WKRedPacketClaimTipContent(String packetId, String claimerUid, String claimerName,
                                       String senderUid, String senderName) {
        this.type = 2003;
        this.packetId = packetId;
        this.claimerUid = claimerUid;
        this.claimerName = claimerName;
        this.senderUid = senderUid;
        this.senderName = senderName;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            // 内容可能嵌套在一层对象中
            JSONObject c = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
            if (c != null) jsonObject = c;
            // optString without a fallback yields an empty string for a missing key, so decoded
            // fields are non-null even when absent.
            this.packetId = jsonObject.optString(StringDecoder._se_v1("").intern());
            this.claimerUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            this.claimerName = jsonObject.optString(StringDecoder._se_v1("").intern());
            this.senderUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            this.senderName = jsonObject.optString(StringDecoder._se_v1("").intern());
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
        try {
            obj.put(StringDecoder._se_v1("").intern(), packetId);
            obj.put(StringDecoder._se_v1("").intern(), claimerUid);
            obj.put(StringDecoder._se_v1("").intern(), claimerName);
            obj.put(StringDecoder._se_v1("").intern(), senderUid);
            obj.put(StringDecoder._se_v1("").intern(), senderName);
        } catch (Exception e) {
            // ignore
        }
        return obj;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        String loginUid = AccountManager.getInstance().getLoginUid();
        // If either uid is null, the tip is treated as someone else's claim.
        boolean iClaimed = claimerUid != null && loginUid != null && claimerUid.equals(loginUid);
        if (iClaimed) {
            // The name falls back from senderName to senderUid to an empty string, so the format
            // argument is never null.
            String name = !isEmpty(senderName) ? senderName : (senderUid != null ? senderUid : "");
            return ctx.getString(StringIds2.red_packet_claim_tip_self, name);
        }
        // The same fallback chain applies to the claimer: claimerName, then claimerUid, then an
        // empty string.
        String name = !isEmpty(claimerName) ? claimerName : (claimerUid != null ? claimerUid : "");
        return ctx.getString(StringIds2.red_packet_claim_tip_other, name);
    }

    @Override
    public String getSearchableWord() {
        return "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * 在本地插入一条红包领取提示消息；同会话中已有相同红包 id 与领取人的提示时跳过。
     *
     * @param packetId         红包 id
     * @param channelID        会话 id
     * @param channelType      会话类型
     * @param localClaimerUid  领取人 uid
     * @param localClaimerName 领取人显示名
     * @param senderUid        发包人 uid
     * @param senderName       发包人显示名
     */
    public static void insertTip(String packetId, String channelID, byte channelType,
                                  String localClaimerUid, String localClaimerName,
                                  String senderUid, String senderName) {
        // Without a channel id nothing is stored, and no duplicate lookup is made.
        if (channelID == null || channelID.isEmpty()) return;
        // 去重：查找是否已有本条 tip
        try {
            // A lookup failure counts as no duplicate, so insertion goes ahead; hasTip also
            // returns false on its own errors.
            if (hasTip(packetId, channelID, channelType, localClaimerUid)) return;
        } catch (Exception e) {
            // ignore
        }
        try {
            WKRedPacketClaimTipContent tip = new WKRedPacketClaimTipContent(
                    packetId, localClaimerUid, localClaimerName, senderUid, senderName);
            // The stored content is a wrapper holding the type number 2003 plus the encoded tip as
            // a nested object.
            JSONObject contentObj = new JSONObject();
            contentObj.put(StringDecoder._se_v1("").intern(), 2003);
            contentObj.put(StringDecoder._se_v1("").intern(), tip.encodeMsg());

            WKMsg wkMsg = new WKMsg();
            wkMsg.channelID = channelID;
            wkMsg.channelType = channelType;
            wkMsg.type = 2003;
            wkMsg.content = contentObj.toString();
            wkMsg.fromUID = localClaimerUid;
            // The timestamp is in seconds, not milliseconds.
            wkMsg.timestamp = System.currentTimeMillis() / 1000;
            // The order sequence comes from the message manager for this channel, so the tip is
            // placed among that channel's existing messages.
            wkMsg.orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(0, channelID, channelType);
            wkMsg.status = 1;
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(wkMsg, false);
        } catch (Exception e) {
            // ignore
        }
    }

    private static boolean hasTip(String packetId, String channelID, byte channelType, String localClaimerUid) {
        try {
            // 查询该会话中此类型的消息（最多 100 条）
            List<WKMsg> list = WKIM.getInstance().getMsgManager()
                    .searchMsgWithChannelAndContentTypes(channelID, channelType,
                            0, 100, new int[]{2003});
            if (list == null) return false;
            // Only messages returned by the search are checked, so a duplicate outside that result
            // window is not detected.
            for (WKMsg m : list) {
                // Entries with no content cannot be decoded and are skipped instead of ending the
                // scan.
                if (m == null || m.content == null || m.content.isEmpty()) continue;
                WKRedPacketClaimTipContent t = new WKRedPacketClaimTipContent();
                JSONObject o = new JSONObject(m.content);
                t.decodeMsg(o);
                // A tip matches on packet id and claimer uid only; names and sender are ignored.
                // An empty argument matches only an empty stored value. For example, "p1" with
                // "u2" matches a stored tip holding p1 and u2, but an empty packetId never matches
                // a stored "p1".
                if ((isEmpty(packetId) ? isEmpty(t.packetId) : packetId.equals(t.packetId))
                        && (isEmpty(localClaimerUid) ? isEmpty(t.claimerUid) : localClaimerUid.equals(t.claimerUid))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Also reached when any stored content fails to parse, since that exception ends the whole
        // scan.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings follow the superclass state in the same order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.packetId);
        dest.writeString(this.claimerUid);
        dest.writeString(this.claimerName);
        dest.writeString(this.senderUid);
        dest.writeString(this.senderName);
    }

    public static final Parcelable.Creator<WKRedPacketClaimTipContent> CREATOR =
            new Parcelable.Creator<WKRedPacketClaimTipContent>() {
                @Override
                public WKRedPacketClaimTipContent createFromParcel(Parcel source) {
                    return new WKRedPacketClaimTipContent(source);
                }

                @Override
                public WKRedPacketClaimTipContent[] newArray(int size) {
                    return new WKRedPacketClaimTipContent[size];
                }
            };

    /**
     * Mirrors writeToParcel; readString can return null here, which getDisplayContent tolerates
     * through its null checks.
     */
    protected WKRedPacketClaimTipContent(Parcel in) {
        super(in);
        this.packetId = in.readString();
        this.claimerUid = in.readString();
        this.claimerName = in.readString();
        this.senderUid = in.readString();
        this.senderName = in.readString();
    }
}
