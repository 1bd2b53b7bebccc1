/*
 * Binder proxy for the telemetry service. sendRequest writes the TelemetryData into a Parcel
 * obtained from the zaa base class and hands it to zad with the value 1.
 */
package app.gmsclient;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.StringDecoder;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

public final class ServiceProxy extends zaa implements IInterface {
    /**
     * Package-private, so proxies are created inside this package, as ServiceClient does with the
     * binder it receives.
     */
    ServiceProxy(final IBinder binder) {
        super(binder, StringDecoder.decode("").intern());
    }

    public final void sendRequest(final TelemetryData request) throws RemoteException {
        final Parcel data = zaa();
        zac.zac(data, request);
        zad(1, data);
    }
}
