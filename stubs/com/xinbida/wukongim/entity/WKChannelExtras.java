// Stand-in for the IM SDK's keys of a channel's extra map (not served).
package com.xinbida.wukongim.entity;

public class WKChannelExtras {
    public static final String revokeRemind = "revoke_remind";
}
