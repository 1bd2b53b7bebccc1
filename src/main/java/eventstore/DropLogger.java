/*
 * Records dropped events with a count, reason and target, returns the accumulated figures as an
 * Envelope, and resets them.
 */
package eventstore;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import app.protocol.Envelope;

public interface DropLogger {

    void logDrop(long times, LogEventDropped.Reason reason, String target);

    Envelope getStats();

    void reset();
}
