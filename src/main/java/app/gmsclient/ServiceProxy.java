package app.gmsclient;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.r_2;

import gmsbase.ParcelCodec;
import gmsbase.ProxyBase;

public final class ServiceProxy extends ProxyBase implements IInterface {
    ServiceProxy(final IBinder binder) {
        super(binder, StringDecoder.decode("").intern());
    }

    public final void sendRequest(final r_2 request) {
        final Parcel data = obtainParcel();
        ParcelCodec.write(data, request);
        transact(1, data);
    }
}
