/*
 * Remote step run on a connected ServiceClient: it sends the stored TelemetryData through the
 * ServiceProxy, then completes the task with a null result.
 */
package app.gmsclient;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceCall implements RemoteCall {
    public final TelemetryData request;

    public ServiceCall(final TelemetryData request) {
        this.request = request;
    }

    @Override
    public final void accept(final Object client, final Object completionSource) throws RemoteException {
        // reading the static field makes sure GmsClient is initialized
        int index = GmsClient.INDEX;
        ((ServiceProxy)((ServiceClient)client).getService()).sendRequest(this.request);
        ((TaskCompletionSource)completionSource).setResult(null);
    }
}
