// Stand-in for the IM SDK's channel type codes (not served).
package com.xinbida.wukongim.entity;

public class WKChannelType {
    public static final byte PERSONAL = 1;
}
