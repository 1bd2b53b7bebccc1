// Stand-in for the IM SDK's connection manager (not served): there is no IM server to reach, so connecting and
// disconnecting set the link's state and report it to the listeners.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.interfaces.IConnectionStatus;
import com.xinbida.wukongim.message.WKConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionManager {
    private final Map<String, IConnectionStatus> listeners = new LinkedHashMap<>();

    public synchronized void addOnConnectionStatusListener(String key, IConnectionStatus listener) {
        listeners.put(key, listener);
    }

    public void connection() {
        setStatus(true);
    }

    public void disconnect(boolean isLogout) {
        setStatus(false);
    }

    private void setStatus(boolean connected) {
        WKConnection.getInstance().connected = connected;
        for (IConnectionStatus listener : new ArrayList<>(listeners.values())) listener.onStatus(connected ? 1 : 0, "");
    }
}
