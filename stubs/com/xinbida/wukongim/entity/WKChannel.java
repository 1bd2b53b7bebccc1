// Stand-in for the IM SDK's channel (com.xinbida.wukongim, not served): only the fields that the moments screens read.
// The lead's IM SDK stand-in on main takes its place.
package com.xinbida.wukongim.entity;

public class WKChannel {
    public String channelID;
    public String channelName;
}
