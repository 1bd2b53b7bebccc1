/*
 * Looks up the device advertising ID and its limit-tracking flag by binding to a service in
 * another package and reading both values over an IPC interface. Callers use the static
 * getAdvertisingIdInfo helper, which builds a client, runs connect, then fetchInfo, then
 * disconnect. Connection state is guarded by the instance monitor, and the timeout thread
 * reference is guarded by a separate lock object. Each lookup also passes through
 * reportInfoResult, which can start a ReportThread that sends a small set of parameters as an HTTP
 * GET through HttpReporter.
 */
package ads.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.stats.ConnectionTracker;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.BlockingServiceConnection;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;

import app.ipc.Stub;
import app.ipc.ServiceApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdIdClient {

    /**
     * Immutable pair of the advertising ID string and the limit-tracking flag, as read in
     * fetchInfo.
     */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitTracking;

        public AdIdInfo(String adId, boolean limitTracking) {
            this.id = adId;
            this.limitTracking = limitTracking;
        }

        public String getId() {
            return this.id;
        }

        public boolean getLimitTracking() {
            return this.limitTracking;
        }

        @Override
        public String toString() {
            // The initial capacity of id length plus 7 is only a size hint, and the builder grows
            // if the appended text is longer.
            return new StringBuilder(String.valueOf(this.id).length() + 7).append(StringDecoder.decode("").intern()).append(this.id).append(StringDecoder.decode("").intern()).append(this.limitTracking).toString();
        }
    }

    /**
     * The connected flag is read and written under the instance monitor, while timeoutThread is
     * read and replaced under lock, so the two fields follow different locks.
     */
    boolean connected;
    final Object lock = new Object();
    BlockingServiceConnection connection;
    private final Context context;
    ServiceApi service;
    TimeoutThread timeoutThread;
    /**
     * A value of zero or less means restartTimer never creates a timeout thread.
     */
    final long timeoutMs;

    public AdIdClient(Context context, long timeout, boolean lessDetectable, boolean reserved) {
        Preconditions.checkNotNull(context);
        // When set, the client holds the application context if one exists, so the binding does
        // not keep a shorter-lived context alive.
        if (lessDetectable) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        this.context = context;
        this.connected = false;
        this.timeoutMs = timeout;
    }

    /**
     * Blocks on IPC and must run off the main thread. It holds the instance monitor for the whole
     * read, so a concurrent connect or disconnect cannot clear service in the middle of the call.
     */
    private final AdIdInfo fetchInfo(int i) throws IOException {
        AdIdInfo adIdInfo;
        Preconditions.checkNotMainThread(StringDecoder.decode("").intern());
        synchronized (this) {
            if (!this.connected) {
                // reconnect only after the timeout thread has dropped the connection
                synchronized (this.lock) {
                    if (this.timeoutThread == null || !this.timeoutThread.expired) {
                        throw new IOException(StringDecoder.decode("").intern());
                    }
                }
                try {
                    connect(false);
                } catch (Exception e) {
                    throw new IOException(StringDecoder.decode("").intern(), e);
                }
                if (!this.connected) {
                    throw new IOException(StringDecoder.decode("").intern());
                }
            }
            Preconditions.checkNotNull(this.connection);
            Preconditions.checkNotNull(this.service);
            try {
                // The service's getName result becomes the ID, and the boolean returned by
                // setEnabled(true) becomes the limit-tracking flag.
                adIdInfo = new AdIdInfo(this.service.getName(), this.service.setEnabled(true));
            } catch (RemoteException e) {
                Log.i(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                throw new IOException(StringDecoder.decode("").intern());
            }
        }
        // Runs after the monitor is released and takes only lock, so joining the old timer thread
        // does not happen while the connection state is held.
        restartTimer();
        return adIdInfo;
    }

    public static AdIdInfo getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException, IOException {
        // A timeout of -1 means no timer thread is ever started for this short-lived client.
        AdIdClient client = new AdIdClient(context, -1, true, false);
        try {
            // elapsedRealtime is monotonic, so the measured duration in milliseconds is not
            // affected by wall-clock changes.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            client.connect(false);
            AdIdInfo info = client.fetchInfo(-1);
            client.reportInfoResult(info, true, 0.0f, SystemClock.elapsedRealtime() - elapsedRealtime, "", null);
            return info;
        } catch (Throwable th) {
            client.reportInfoResult(null, true, 0.0f, -1, "", th);
            // Rethrowing the caught Throwable compiles because the try body can only throw the two
            // declared checked exceptions or unchecked ones.
            throw th;
        } finally {
            // Runs on success and on failure, so the binding made for this one lookup is always
            // released.
            client.disconnect();
        }
    }

    private final void restartTimer() {
        synchronized (this.lock) {
            if (this.timeoutThread != null) {
                // Signals the current timer thread to stop and waits for it, so at most one timer
                // thread is live after this call.
                this.timeoutThread.stopLatch.countDown();
                try {
                    this.timeoutThread.join();
                } catch (InterruptedException e) {
                }
            }
            if (this.timeoutMs > 0) {
                this.timeoutThread = new TimeoutThread(this, this.timeoutMs);
            }
        }
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public final void disconnect() {
        Preconditions.checkNotMainThread(StringDecoder.decode("").intern());
        synchronized (this) {
            // Does nothing unless a connection object exists. Failures during unbinding are logged
            // and swallowed, and the fields are then cleared anyway, leaving the client in the
            // disconnected state.
            if (!(this.context == null || this.connection == null)) {
                try {
                    if (this.connected) {
                        ConnectionTracker.getInstance().unbindService(this.context, this.connection);
                    }
                } catch (Throwable e) {
                    Log.i(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                }
                this.connected = false;
                this.service = null;
                this.connection = null;
            }
        }
    }

    protected final void connect(boolean startTimer) throws GooglePlayServicesNotAvailableException, IOException {
        Preconditions.checkNotMainThread(StringDecoder.decode("").intern());
        synchronized (this) {
            if (this.connected) {
                // The monitor is reentrant, so disconnect can take it again here. Any earlier
                // binding is dropped before a new one is made.
                disconnect();
            }
            Context context = this.context;
            try {
                context.getPackageManager().getPackageInfo(StringDecoder.decode("").intern(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The named package not being installed is reported with status code 9 instead of
                // an IOException.
                throw new GooglePlayServicesNotAvailableException(9);
            }
            // The second argument is the minimum version passed to the availability check. Only
            // status 0 (success) and status 2 (update required) let binding go ahead, and every
            // other status fails.
            int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000);
            if (availability != 0 && availability != 2) {
                throw new IOException(StringDecoder.decode("").intern());
            }
            BlockingServiceConnection serviceConnection = new BlockingServiceConnection();
            Intent intent = new Intent(StringDecoder.decode("").intern());
            intent.setPackage(StringDecoder.decode("").intern());
            boolean bound;
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not
                // already running.
                bound = ConnectionTracker.getInstance().bindService(context, intent, serviceConnection, 1);
            } catch (Throwable e) {
                throw new IOException(e);
            }
            if (!bound) {
                throw new IOException(StringDecoder.decode("").intern());
            }
            // The connection is stored before the service arrives, so disconnect has something to
            // clear even if waiting for the binder fails.
            this.connection = serviceConnection;
            ServiceApi service;
            try {
                // Waits up to 10,000 ms (10 seconds) for the bound binder. An interrupt and any
                // other failure are both turned into an IOException.
                service = Stub.asInterface(serviceConnection.getServiceWithTimeout(10000L, TimeUnit.MILLISECONDS));
            } catch (InterruptedException e) {
                throw new IOException(StringDecoder.decode("").intern());
            } catch (Throwable th) {
                throw new IOException(th);
            }
            this.service = service;
            this.connected = true;
            if (startTimer) {
                restartTimer();
            }
        }
    }

    final boolean reportInfoResult(AdIdInfo adIdInfo, boolean passedSampling, float sampleRate, long elapsedMs, String serviceId, Throwable th) {
        // only runs when Math.random() returns exactly 0.0
        if (!(Math.random() > 0.0d)) {
            Map params = new HashMap();
            String key = StringDecoder.decode("").intern();
            String value = StringDecoder.decode("").intern();
            params.put(key, value);
            if (adIdInfo != null) {
                // A true limit-tracking flag reuses the value stored under the first key, and a
                // false flag uses a different constant.
                String str = !adIdInfo.getLimitTracking() ? StringDecoder.decode("").intern() : value;
                params.put(StringDecoder.decode("").intern(), str);
                str = adIdInfo.getId();
                if (str != null) {
                    // Only the length of the ID is recorded, for example "36" for a 36-character
                    // ID, and never the ID itself.
                    params.put(StringDecoder.decode("").intern(), Integer.toString(str.length()));
                }
            }
            if (th != null) {
                params.put(StringDecoder.decode("").intern(), th.getClass().getName());
            }
            params.put(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            params.put(StringDecoder.decode("").intern(), Long.toString(elapsedMs));
            // The request runs on its own thread, so the caller never waits on network I/O.
            new ReportThread(this, params).start();
            return true;
        }
        return false;
    }

    @Override
    protected final void finalize() throws Throwable {
        disconnect();
        super.finalize();
    }
}
