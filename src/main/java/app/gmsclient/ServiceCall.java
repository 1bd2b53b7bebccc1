package app.gmsclient;

import com.google.android.gms.common.internal.r_2;

import app.lifecycle.ApiCall;
import tasks.TaskCompletionSource;

public final class ServiceCall implements ApiCall {
    public final r_2 request;

    public ServiceCall(final r_2 request) {
        this.request = request;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        // reading the static field makes sure GmsClient is initialized
        int index = GmsClient.INDEX;
        ((ServiceProxy)((ServiceClient)o).C()).sendRequest(this.request);
        ((TaskCompletionSource)o2).setResult(null);
    }
}
