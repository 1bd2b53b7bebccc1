/*
 * Client side of ServiceApi: each call builds a request parcel through BaseProxy, sends it with
 * its own transaction code, reads one result from the reply, then recycles the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

public final class ServiceProxy extends BaseProxy implements ServiceApi {
    ServiceProxy(@NonNull final IBinder binder) {
        super(binder, StringDecoder.decode("").intern());
    }

    @Override
    public final boolean setEnabled(final boolean enabled) throws RemoteException {
        final Parcel data = newRequestParcel();
        ParcelHelper.writeBool(data, enabled);
        // Code 2 selects setEnabled and code 1 selects getName; these numbers must match the
        // receiving side.
        final Parcel reply = transact(2, data);
        final boolean returnValue = ParcelHelper.readBool(reply);
        // transact hands the reply to this method, so it is recycled here once the result has been
        // read.
        reply.recycle();
        return returnValue;
    }

    @Override
    public final String getName() throws RemoteException {
        final Parcel data = newRequestParcel();
        final Parcel reply = transact(1, data);
        final String returnValue = reply.readString();
        reply.recycle();
        return returnValue;
    }
}
