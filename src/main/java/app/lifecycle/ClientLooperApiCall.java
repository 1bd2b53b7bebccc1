/*
 * Adapts a GoogleApi instance to the connection-free base by exposing that instance's looper;
 * every connection method still throws from the base class.
 */
package app.lifecycle;

import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

public final class ClientLooperApiCall extends ApiCallWrapper {
    private final com.google.android.gms.common.api.GoogleApi client;

    public ClientLooperApiCall(com.google.android.gms.common.api.GoogleApi client) {
        super(StringDecoder._se_v1("").intern());
        this.client = client;
    }

    @Override
    public final Looper getLooper() {
        return this.client.getLooper();
    }
}
