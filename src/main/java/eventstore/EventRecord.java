/*
 * An immutable persisted event that ties a database row id to its transport context and event.
 */
package eventstore;

import apkmanager.stringen.v1.H264ec052;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

final class EventRecord extends PersistedEvent {
  private final long rowId;
  private final TransportContext context;
  private final EventInternal event;

  EventRecord(long rowId, TransportContext context, EventInternal event) {
    this.rowId = rowId;
    // The checks throw a NullPointerException during construction, so no record can exist whose
    // equals or hashCode would later fail on a null context or event.
    if (context == null) {
      throw new NullPointerException(H264ec052._se_v1("")
          .intern());
    }
    this.context = context;
    if (event == null) {
      throw new NullPointerException(H264ec052._se_v1("")
          .intern());
    }
    this.event = event;
  }

  @Override
  public EventInternal getEvent() {
    return event;
  }

  @Override
  public long getRowId() {
    return rowId;
  }

  @Override
  public TransportContext getContext() {
    return context;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any PersistedEvent through its getters, and requires rowId, context and
    // event to match together.
    if (o instanceof PersistedEvent) {
      PersistedEvent that = (PersistedEvent) o;
      return (this.rowId == that.getRowId())
           && (this.context.equals(that.getContext()))
           && (this.event.equals(that.getEvent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-and-XOR scheme over the three fields that equals compares,
    // with rowId folded from 64 bits to 32 by XORing its halves.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((rowId >>> 32) ^ rowId);
    h$ *= 1000003;
    h$ ^= context.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return H264ec052._se_v1("")
        .intern() + rowId +
        H264ec052._se_v1("")
        .intern() + context +
        H264ec052._se_v1("")
        .intern() + event +
        H264ec052._se_v1("")
        .intern();
  }

}
