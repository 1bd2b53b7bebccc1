package eventstore;

/** The event store's limits: its size, the events loaded at once, the wait for the lock, the age at which events go, a row's largest payload. */
abstract class SchedulerConfig {
  static final SchedulerConfig DEFAULT = builder()
      .setMaxStorageSize(10 * 1024 * 1024)
      .setLoadBatchSize(200)
      .setLockTimeout(10_000)
      .setEventMaxAge(7L * 24 * 60 * 60 * 1000)
      .setMaxBlobSize(80 * 1024)
      .build();

  abstract long getMaxStorageSize();

  abstract int getLoadBatchSize();

  abstract int getLockTimeout();

  abstract long getEventMaxAge();

  abstract int getMaxBlobSize();

  static ConfigBuilder builder() {
    return new AutoSchedulerConfig.AutoBuilder();
  }

  abstract static class ConfigBuilder {
    abstract ConfigBuilder setMaxStorageSize(long maxStorageSize);

    abstract ConfigBuilder setLoadBatchSize(int loadBatchSize);

    abstract ConfigBuilder setLockTimeout(int lockTimeout);

    abstract ConfigBuilder setEventMaxAge(long eventMaxAge);

    abstract ConfigBuilder setMaxBlobSize(int maxBlobSize);

    abstract SchedulerConfig build();
  }
}
