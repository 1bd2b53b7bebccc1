// Stand-in for the IM SDK's send options (not served).
package com.xinbida.wukongim.entity;

public class WKSendOptions {
    public String robotID;
}
