package eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** An event as the store keeps it: its row, the context it was sent in and the event. */
public abstract class PersistedEvent {
  public abstract long getRowId();

  public abstract TransportContext getContext();

  public abstract EventInternal getEvent();

  public static PersistedEvent create(long rowId, TransportContext context, EventInternal event) {
    return new EventRecord(rowId, context, event);
  }
}
