/*
 * A storage contract for transport events. It persists events per context, loads batches and
 * active contexts, deletes events or records their failures, tracks each context's next call time
 * and cleans up, and it is Closeable.
 */
package eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.io.Closeable;

public interface EventStore extends Closeable {
  int cleanUp();

  PersistedEvent persist(TransportContext context, EventInternal event);

  void deleteEvents(Iterable events);

  void recordFailure(Iterable events);

  void recordNextCallTime(TransportContext context, long timestamp);

  long nextCallTime(TransportContext context);

  boolean hasPendingEvents(TransportContext context);

  Iterable loadBatch(TransportContext context);

  Iterable loadActiveContexts();
}
