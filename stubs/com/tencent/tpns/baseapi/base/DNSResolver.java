// Stand-in for the push SDK's MQTT host resolver (not served): the host's address, through the HTTP DNS when it is
// on, else the system's; null when it does not resolve.
package com.tencent.tpns.baseapi.base;

import java.net.InetAddress;

public class DNSResolver {
    public static String hostToIp(String host, String portList) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        try {
            InetAddress address = XGHttpDns.isActive() ? XGHttpDns.resolveOne(host) : null;
            return (address != null ? address : InetAddress.getByName(host)).getHostAddress();
        } catch (Throwable t) {
            return null;
        }
    }
}
