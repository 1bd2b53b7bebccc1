// Stand-in for the push service's remote-call callback (not served): holds the connection that the call came over.
package com.tencent.android.tpush.rpc;

import android.content.ServiceConnection;

public class ServiceCallback {
    private ServiceConnection connection;

    public void setServiceConnection(ServiceConnection connection) {
        this.connection = connection;
    }
}
