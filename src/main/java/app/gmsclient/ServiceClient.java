package app.gmsclient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.common.internal.u_2;

import app.lifecycle.ConnectionFailedHandler;
import app.lifecycle.LifecycleListener;
import gmsbase.Features;

public final class ServiceClient extends g_2 {
    private final u_2 options;

    public ServiceClient(final Context context, final Looper looper, final d_2 settings, final u_2 options, final LifecycleListener lifecycleListener, final ConnectionFailedHandler connectionFailedHandler) {
        super(context, looper, 270, settings, lifecycleListener, connectionFailedHandler);
        this.options = options;
    }

    @Override
    protected final String D() {
        return StringDecoder.decode("").intern();
    }

    @Override
    protected final String E() {
        return StringDecoder.decode("").intern();
    }

    @Override
    protected final boolean H() {
        return true;
    }

    @Override
    protected final IInterface q(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface(StringDecoder.decode("").intern());
        if (queryLocalInterface instanceof ServiceProxy) {
            return (ServiceProxy)queryLocalInterface;
        }
        return new ServiceProxy(binder);
    }

    @Override
    public final int l() {
        return 203400000;
    }

    @Override
    public final com.google.android.gms.common.d_2[] t() {
        return Features.API_FEATURES;
    }

    @Override
    protected final Bundle y() {
        return this.options.b();
    }
}
