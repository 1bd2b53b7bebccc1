// Stand-in for the IM SDK's listener of the connection's status (not served): 1 connected, 0 disconnected.
package com.xinbida.wukongim.interfaces;

public interface IConnectionStatus {
    void onStatus(int status, String reason);
}
