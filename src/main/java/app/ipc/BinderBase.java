/*
 * Serves ServiceApi's two calls over a Binder. onTransact checks the caller's interface token,
 * runs getName or setEnabled on the subclass, and writes the reply in the order a reader expects:
 * the no-exception marker first, then the value. Any other code goes to Binder's own handling.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringDecoder;

/** The service side of ServiceApi: answers the calls that ServiceProxy sends (1: getName, 2: setEnabled). */
public abstract class BinderBase extends Binder implements ServiceApi {
    protected BinderBase() {
        // attachInterface lets queryLocalInterface return this object to callers in the same
        // process, under the same descriptor that onTransact enforces.
        attachInterface(this, StringDecoder.decode("").intern());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(StringDecoder.decode("").intern());
        if (code == 1) {
            String name = getName();
            reply.writeNoException();
            reply.writeString(name);
        } else {
            boolean result = setEnabled(ParcelHelper.readBool(data));
            reply.writeNoException();
            ParcelHelper.writeBool(reply, result);
        }
        return true;
    }
}
