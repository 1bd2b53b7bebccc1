/*
 * Play services connection for the telemetry API. It supplies the service descriptor and start
 * action, a minimum service version and feature list, and the options Bundle sent with the service
 * request. It also wraps the bound IBinder as the ServiceProxy that ServiceCall sends through.
 */
package app.gmsclient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;

public final class ServiceClient extends GmsClient {
    private final TelemetryLoggingOptions options;

    public ServiceClient(final Context context, final Looper looper, final ClientSettings settings, final TelemetryLoggingOptions options, final ConnectionCallbacks lifecycleListener, final OnConnectionFailedListener connectionFailedHandler) {
        super(context, looper, 270, settings, lifecycleListener, connectionFailedHandler);
        this.options = options;
    }

    @Override
    protected final String getServiceDescriptor() {
        return StringDecoder.decode("").intern();
    }

    @Override
    protected final String getStartServiceAction() {
        return StringDecoder.decode("").intern();
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder binder) {
        // A null binder yields no service interface.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface(StringDecoder.decode("").intern());
        // A binder from the same process may already hold a ServiceProxy as its local interface,
        // which is reused; otherwise the binder is wrapped in a new proxy.
        if (queryLocalInterface instanceof ServiceProxy) {
            return (ServiceProxy)queryLocalInterface;
        }
        return new ServiceProxy(binder);
    }

    @Override
    public final int getMinApkVersion() {
        // The base class compares the installed Play services version against this minimum before
        // using the service.
        return 203400000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The extra request arguments come from the options given to the constructor, read each
        // time a service request is built.
        return this.options.zaa();
    }
}
