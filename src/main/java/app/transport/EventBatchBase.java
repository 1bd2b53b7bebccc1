package app.transport;

import eventstore.PersistedEvent;

/** A batch of stored events handed to a backend, with the backend's extras. */
abstract class EventBatchBase {
    abstract Iterable<PersistedEvent> getEvents();

    abstract byte[] getExtras();

    static BuilderBase builder() {
        return new EventBatch.Builder();
    }

    abstract static class BuilderBase {
        abstract BuilderBase setEvents(Iterable<PersistedEvent> events);

        abstract BuilderBase setExtras(byte[] extras);

        abstract EventBatchBase build();
    }
}
