// Stand-in for the push service's remote interface (not served): an app's push service takes a message intent,
// as its URI, through it.
package com.tencent.android.tpush.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemotePushService extends IInterface {
    void sendIntent(String intentUri, ServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IRemotePushService {
        static final String DESCRIPTOR = "com.tencent.android.tpush.rpc.IRemotePushService";

        public static IRemotePushService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemotePushService ? (IRemotePushService) local : null;
        }
    }
}
