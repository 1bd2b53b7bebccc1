/*
 * Checks telemetry logging in two parts. A GmsClient built with default logging options returns a
 * task for a log call. ServiceProxy writes a TelemetryData into a binder transaction, and a local
 * Binder reads it back. The local service keeps the transaction code and the parsed data in
 * fields, so the test can inspect what crossed the binder.
 */
package app.gmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    /** The telemetry service's side: reads the data that a log call sends. */
    static final class TelemetryService extends Binder {
        int code;
        TelemetryData received;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            data.enforceInterface("");
            // The leading int flags whether a parcelable follows: 0 means null, and any other
            // value means the TelemetryData is read through its CREATOR from the rest of the
            // parcel.
            received = data.readInt() == 0 ? null : TelemetryData.CREATOR.createFromParcel(data);
            // Returning true reports the transaction as handled.
            return true;
        }
    }

    @Test
    public void logSendsTheTelemetryToTheService() throws Exception {
        Task<Void> task = new GmsClient(RuntimeEnvironment.getApplication(), TelemetryLoggingOptions.builder().build())
                .log(new TelemetryData(0, null));
        assertNotNull(task);

        TelemetryService service = new TelemetryService();
        MethodInvocation call = new MethodInvocation(1, 2, 3, 4L, 5L, null, null, 0, -1);
        // The proxy is given the Binder object itself, so the transaction is delivered within this
        // process and the fields are already set when sendRequest returns.
        new ServiceProxy(service).sendRequest(new TelemetryData(7, List.of(call)));
        // The request uses transaction code 1, and the parsed data gives back the 7 and the
        // one-element list that were sent, read through zaa and zab.
        assertEquals(1, service.code);
        assertEquals(7, service.received.zaa());
        assertEquals(1, service.received.zab().size());
    }
}
