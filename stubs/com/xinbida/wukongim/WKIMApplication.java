// Stand-in for the IM SDK's application holder (not served): answers whether the device has a network link.
package com.xinbida.wukongim;

import java.net.NetworkInterface;
import java.util.Collections;

public class WKIMApplication {
    private static final WKIMApplication INSTANCE = new WKIMApplication();

    public static WKIMApplication getInstance() {
        return INSTANCE;
    }

    /** True when an interface other than loopback is up. */
    public boolean isNetworkConnected() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
