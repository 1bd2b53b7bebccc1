/*
 * Telemetry logging client on Google Play services. The static block registers an Api from a
 * ClientKey and ClientFactory, the constructor binds to that Api, and log wraps each TelemetryData
 * in a ServiceCall that runs on the connected ServiceClient.
 */
package app.gmsclient;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class GmsClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    private static final Api.ClientKey CLIENT_KEY;
    private static final Api.AbstractClientBuilder FACTORY;
    private static final Api API;
    public static final int INDEX;

    public GmsClient(final Context context, final TelemetryLoggingOptions options) {
        super(context, GmsClient.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(final TelemetryData request) {
        final TaskApiCall.Builder builder = TaskApiCall.builder();
        // The call declares that it needs the zaf.zaa features; with auto resolution off, the call
        // does not try to resolve them when the service lacks them.
        builder.setFeatures(zaf.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new ServiceCall(request));
        return this.doBestEffortWrite(builder.build());
    }

    static {
        // INDEX lets other classes force this static initialization by reading it, as ServiceCall
        // does.
        INDEX = 0;
        CLIENT_KEY = new Api.ClientKey();
        FACTORY = new ClientFactory();
        API = new Api(StringDecoder.decode("").intern(), GmsClient.FACTORY, GmsClient.CLIENT_KEY);
    }
}
