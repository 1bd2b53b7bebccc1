// Stand-in for the IM SDK's connection (not served): whether the link is up, and its reconnection.
package com.xinbida.wukongim.message;

import com.xinbida.wukongim.WKIM;

public class WKConnection {
    private static final WKConnection INSTANCE = new WKConnection();
    public volatile boolean connected;
    public volatile boolean isReConnecting;

    public static WKConnection getInstance() {
        return INSTANCE;
    }

    public boolean connectionIsNull() {
        return !connected;
    }

    public void reconnection() {
        isReConnecting = true;
        WKIM.getInstance().getConnectionManager().disconnect(false);
        WKIM.getInstance().getConnectionManager().connection();
        isReConnecting = false;
    }
}
