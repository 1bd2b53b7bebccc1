/*
 * Immutable pair of an iterable of persisted events and an optional extras byte array, produced by
 * its nested Builder. equals and hashCode compare and hash the extras by content through Arrays,
 * while the events use their own equals and hashCode.
 */
package app.transport;

import apkmanager.stringen.v1.StringDecoder;

import eventstore.PersistedEvent;

import java.util.Arrays;

final class EventBatch extends EventBatchBase {
    private final Iterable<PersistedEvent> events;
    private final byte[] extras;

    private EventBatch(Iterable<PersistedEvent> events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public Iterable<PersistedEvent> getEvents() {
        return events;
    }

    @Override
    public byte[] getExtras() {
        // Returns the stored array itself, so a caller that changes it also changes this batch and
        // its hash code.
        return extras;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventBatchBase) {
            EventBatchBase that = (EventBatchBase) o;
            // For another EventBatch the extras field is read directly instead of through
            // getExtras. Arrays.equals treats two null extras as equal.
            return this.events.equals(that.getEvents()) && Arrays.equals(this.extras, that instanceof EventBatch ? ((EventBatch) that).extras : that.getExtras());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for null extras, so batches without extras still hash.
        return ((events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(extras);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("").intern() +
                events +
                StringDecoder.decode("").intern() +
                Arrays.toString(extras) +
                StringDecoder.decode("").intern();
    }

    static final class Builder extends EventBatchBase.BuilderBase {
        private Iterable<PersistedEvent> events;
        private byte[] extras;

        @Override
        public EventBatchBase.BuilderBase setEvents(Iterable<PersistedEvent> events) {
            // Events are required, so a null here fails at once instead of at build time.
            if (events == null) {
                throw new NullPointerException(StringDecoder.decode("").intern());
            }
            this.events = events;
            return this;
        }

        @Override
        public EventBatchBase.BuilderBase setExtras(byte[] extras) {
            // Extras are optional, and null is accepted.
            this.extras = extras;
            return this;
        }

        @Override
        public EventBatchBase build() {
            String missing = "";
            if (this.events == null) {
                missing = missing + StringDecoder.decode("").intern();
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(StringDecoder.decode("").intern() + missing);
            }
            return new EventBatch(this.events, this.extras);
        }
    }
}
