/*
 * Builder that Play services calls when it needs a connection for the API registered in GmsClient;
 * it turns the supplied context, looper, settings and callbacks into a ServiceClient.
 */
package app.gmsclient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings settings, final Object options, final ConnectionCallbacks lifecycleListener, final OnConnectionFailedListener connectionFailedHandler) {
        // The options object is cast to TelemetryLoggingOptions, so this builder works only with
        // that options type; any other type throws ClassCastException here.
        return new ServiceClient(context, looper, settings, (TelemetryLoggingOptions)options, lifecycleListener, connectionFailedHandler);
    }
}
