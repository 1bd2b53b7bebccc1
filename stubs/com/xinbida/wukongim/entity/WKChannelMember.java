// Stand-in for the IM SDK's channel member (not served): who belongs to a group, under which names.
package com.xinbida.wukongim.entity;

public class WKChannelMember {
    public String channelID;
    public byte channelType;
    public String memberUID;
    public String memberName;
    public String memberRemark;
    public String remark;
}
