package app.gmsclient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.f_2;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.common.internal.u_2;

import app.lifecycle.ConnectionFailedHandler;
import app.lifecycle.LifecycleListener;

final class ClientFactory extends a_3 {
    @Override
    public final f_2 b(final Context context, final Looper looper, final d_2 settings, final Object o, final LifecycleListener lifecycleListener, final ConnectionFailedHandler connectionFailedHandler) {
        return new ServiceClient(context, looper, settings, (u_2)o, lifecycleListener, connectionFailedHandler);
    }
}
