package eventstore;

/** The event store's limits: its size, the events loaded at once, the wait for the lock, the age at which events go, a row's largest payload. */
abstract class SchedulerConfig {
  static final SchedulerConfig DEFAULT = builder()
      .setTimestamp(10 * 1024 * 1024)
      .setPriority(200)
      .setEventCount(10_000)
      .setDeadline(7L * 24 * 60 * 60 * 1000)
      .setAttempts(80 * 1024)
      .build();

  abstract long getTimestamp();

  abstract int getPriority();

  abstract int getEventCount();

  abstract long getDeadline();

  abstract int getAttempts();

  static ConfigBuilder builder() {
    return new AutoSchedulerConfig.AutoBuilder();
  }

  abstract static class ConfigBuilder {
    abstract ConfigBuilder setTimestamp(long timestamp);

    abstract ConfigBuilder setPriority(int priority);

    abstract ConfigBuilder setEventCount(int eventCount);

    abstract ConfigBuilder setDeadline(long deadline);

    abstract ConfigBuilder setAttempts(int attempts);

    abstract SchedulerConfig build();
  }
}
