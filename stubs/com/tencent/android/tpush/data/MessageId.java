// Stand-in for the push SDK's record of a delivered message (not served): what the dispatcher keeps of it.
package com.tencent.android.tpush.data;

import java.io.Serializable;

public class MessageId implements Serializable {
    public long id;
    public long accessId;
    public long host;
    public int port;
    public byte pact;
    public int apn;
    public String isp;
    public String serviceHost;
    public long receivedTime;
    public String pkgName;
    public long busiMsgId;
    public long timestamp;
    public long msgType;
    public long multiPkg;
    public String date;
    public long channelId;
    public String groupId;
    public String statTag;
}
