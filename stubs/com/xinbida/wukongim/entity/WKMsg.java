// Stand-in for the IM SDK's message (not served), with the fields the app reads and sets.
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

public class WKMsg {
    public long clientSeq;
    public String clientMsgNO;
    public String messageID;
    public long orderSeq;
    public long timestamp;
    public String channelID;
    public byte channelType;
    public String fromUID;
    public String robotID;
    public int type;
    /** 0 sending, 1 sent, 2 failed. */
    public int status;
    public String content;
    public WKMessageContent baseContentMsgModel;
    private WKChannel channelInfo;

    public WKChannel getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(WKChannel channelInfo) {
        this.channelInfo = channelInfo;
    }

    /** The sender's channel, when the channel store holds it. */
    public WKChannel getFrom() {
        return fromUID == null ? null : WKIM.getInstance().getChannelManager().getChannel(fromUID, WKChannelType.PERSONAL);
    }
}
