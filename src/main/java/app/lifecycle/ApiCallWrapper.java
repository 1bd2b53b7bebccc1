/*
 * Base for GoogleApiClient adapters that hold no connection of their own. Every connection,
 * listener-registration, state-query and dump method is final and throws
 * UnsupportedOperationException with one shared message. Subclasses can therefore supply only the
 * remaining non-final members, such as the looper. Any caller that tries to connect, disconnect,
 * register listeners or ask about connection state fails at once.
 */
package app.lifecycle;

import androidx.fragment.app.FragmentActivity;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public abstract class ApiCallWrapper extends GoogleApiClient {
    /**
     * Message shared by every UnsupportedOperationException thrown in this class.
     */
    private final String tag = StringDecoder._se_v1("").intern();

    // The argument is not used.
    public ApiCallWrapper(String signature) {}

    // A connectionless client supports none of the connection calls.
    @Override public final ConnectionResult blockingConnect() { throw new UnsupportedOperationException(tag); }
    /**
     * Because these overrides are final, subclasses such as ClientLooperApiCall cannot bring back
     * connection behavior.
     */
    @Override public final ConnectionResult blockingConnect(long timeout, TimeUnit unit) { throw new UnsupportedOperationException(tag); }
    @Override public final ConnectionResult getConnectionResult(Api<?> api) { throw new UnsupportedOperationException(tag); }
    @Override public final PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(tag); }
    @Override public final void connect() { throw new UnsupportedOperationException(tag); }
    @Override public final void disconnect() { throw new UnsupportedOperationException(tag); }
    @Override public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw new UnsupportedOperationException(tag); }
    @Override public final void reconnect() { throw new UnsupportedOperationException(tag); }
    @Override public final void registerConnectionCallbacks(ConnectionCallbacks callbacks) { throw new UnsupportedOperationException(tag); }
    @Override public final void registerConnectionFailedListener(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(tag); }
    @Override public final void stopAutoManage(FragmentActivity activity) { throw new UnsupportedOperationException(tag); }
    @Override public final void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { throw new UnsupportedOperationException(tag); }
    @Override public final void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(tag); }
    /**
     * State queries throw as well, so code that polls isConnected on this client gets an exception
     * rather than false.
     */
    @Override public final boolean hasConnectedApi(Api<?> api) { throw new UnsupportedOperationException(tag); }
    @Override public final boolean isConnected() { throw new UnsupportedOperationException(tag); }
    @Override public final boolean isConnecting() { throw new UnsupportedOperationException(tag); }
    @Override public final boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { throw new UnsupportedOperationException(tag); }
    @Override public final boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(tag); }
}
