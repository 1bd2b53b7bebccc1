package eventstore;

/** The event store's defaults: the version of its database schema. */
final class SchedulerDefaults {
  static final int DEFAULT_FLAGS = 7;

  private SchedulerDefaults() {}
}
