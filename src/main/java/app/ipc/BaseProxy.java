/*
 * Base for client-side binder proxies: a caller gets a request parcel stamped with the interface
 * token from newRequestParcel, writes its arguments, then passes it to transact, which sends it
 * through the held IBinder and returns the reply. transact always recycles the request parcel,
 * while the reply it returns belongs to the caller, who must recycle it after reading.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

public abstract class BaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    // The descriptor argument is not used; the token comes from the fixed string.
    protected BaseProxy(@NonNull final IBinder binder, @NonNull final String descriptor) {
        this.binder = binder;
        this.descriptor = StringDecoder.decode("").intern();
    }

    @NonNull
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @NonNull
    protected final Parcel newRequestParcel() {
        final Parcel data = Parcel.obtain();
        // The token must come first, because the receiving side checks it before reading any
        // arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @NonNull
    protected final Parcel transact(final int code, @NonNull final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any result
            // is read.
            reply.readException();
            return reply;
        } catch (final RuntimeException e) {
            // Frees the reply when the call fails, since no caller will receive it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
