package app.binder.wrapper;

import android.os.IBinder;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.internal.common.a_2;

public final class ObjectWrapperProxy
extends a_2
implements IObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode("").intern());
    }
}
