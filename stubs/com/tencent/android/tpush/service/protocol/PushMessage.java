// Stand-in for the push service's message packet (not served): the fields that the dispatcher reads.
package com.tencent.android.tpush.service.protocol;

public class PushMessage {
    public long id;
    public long accessId;
    public long host;
    public long multiPkg;
    public String pkgName;
    public String payload;
    public String config;
    public String inAppPayload;
    public String deliveryDate;
    public long msgType;
    public long timestamp;
    public long busiMsgId;
    public long receiveTime;
    public int ttlSeconds;
    public long channelId;
    public String sdkVersion;
    public int extraCode;
    public long revokeMsgId;
    public String extraData;
    public int extraFlags;
    public String statTag;

    @Override
    public String toString() {
        return "PushMessage{id=" + id + ", accessId=" + accessId + ", pkgName=" + pkgName + ", msgType=" + msgType + "}";
    }
}
