// Stand-in for the IM SDK's channel (a user or a group; not served), with the fields the app reads and sets.
package com.xinbida.wukongim.entity;

import java.util.HashMap;

public class WKChannel {
    public String channelID;
    public byte channelType;
    public String channelName;
    public String channelRemark;
    public String avatarCacheKey;
    public int mute;
    public int top;
    public int status;
    public int isDeleted;
    public int receipt;
    public int robot;
    public int follow;
    public long version;
    public String category;
    public String createdAt;
    public String updatedAt;
    public HashMap<String, Object> remoteExtraMap;
    public HashMap<String, Object> localExtra;

    public WKChannel() {
    }

    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}
