/*
 * Holds five immutable scheduler limits: maximum storage size, load batch size, lock timeout,
 * maximum event age and maximum blob size. Instances are created only by the nested AutoBuilder,
 * whose build call refuses to proceed until all five values have been set. Equality is by value
 * against any SchedulerConfig, and hashCode combines the same five fields so that the two stay
 * consistent.
 */
package eventstore;

import apkmanager.stringen.v1.H264ec052;

final class AutoSchedulerConfig extends SchedulerConfig {
  private final long maxStorageSize;
  private final int loadBatchSize;
  private final int lockTimeout;
  private final long eventMaxAge;
  private final int maxBlobSize;

  /**
   * Private, so within this file the only caller is AutoBuilder.build.
   */
  private AutoSchedulerConfig(
      long maxStorageSize,
      int loadBatchSize,
      int lockTimeout,
      long eventMaxAge,
      int maxBlobSize) {
    this.maxStorageSize = maxStorageSize;
    this.loadBatchSize = loadBatchSize;
    this.lockTimeout = lockTimeout;
    this.eventMaxAge = eventMaxAge;
    this.maxBlobSize = maxBlobSize;
  }

  @Override long getMaxStorageSize() {
    return maxStorageSize;
  }

  @Override int getLoadBatchSize() {
    return loadBatchSize;
  }

  @Override int getLockTimeout() {
    return lockTimeout;
  }

  @Override long getEventMaxAge() {
    return eventMaxAge;
  }

  @Override int getMaxBlobSize() {
    return maxBlobSize;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SchedulerConfig, not just this class, and compares through its getters, so
    // another subclass holding the same five values compares equal.
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return (this.maxStorageSize == that.getMaxStorageSize())
           && (this.loadBatchSize == that.getLoadBatchSize())
           && (this.lockTimeout == that.getLockTimeout())
           && (this.eventMaxAge == that.getEventMaxAge())
           && (this.maxBlobSize == that.getMaxBlobSize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field. Long fields
    // are folded to an int by XORing their high and low halves, so a maxStorageSize of 0x100000002
    // contributes 1 ^ 2 = 3.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((maxStorageSize >>> 32) ^ maxStorageSize);
    h$ *= 1000003;
    h$ ^= loadBatchSize;
    h$ *= 1000003;
    h$ ^= lockTimeout;
    h$ *= 1000003;
    h$ ^= (int) ((eventMaxAge >>> 32) ^ eventMaxAge);
    h$ *= 1000003;
    h$ ^= maxBlobSize;
    return h$;
  }

  @Override
  public String toString() {
    // The labels come from H264ec052._se_v1 and are interned, with the field values appended
    // between them in declaration order.
    return H264ec052._se_v1("")
        .intern() + maxStorageSize +
        H264ec052._se_v1("")
        .intern() + loadBatchSize +
        H264ec052._se_v1("")
        .intern() + lockTimeout +
        H264ec052._se_v1("")
        .intern() + eventMaxAge +
        H264ec052._se_v1("")
        .intern() + maxBlobSize +
        H264ec052._se_v1("")
        .intern();
  }

  /**
   * The fields are boxed so that null can mark a value that has not been set. Each setter
   * overwrites the previous value and returns the builder for chaining.
   */
  static final class AutoBuilder extends SchedulerConfig.ConfigBuilder {
    private Long maxStorageSize;
    private Integer loadBatchSize;
    private Integer lockTimeout;
    private Long eventMaxAge;
    private Integer maxBlobSize;
    AutoBuilder() {
    }

    @Override
    ConfigBuilder setMaxStorageSize(long maxStorageSize) {
      this.maxStorageSize = maxStorageSize;
      return this;
    }

    @Override
    ConfigBuilder setLoadBatchSize(int loadBatchSize) {
      this.loadBatchSize = loadBatchSize;
      return this;
    }

    @Override
    ConfigBuilder setLockTimeout(int lockTimeout) {
      this.lockTimeout = lockTimeout;
      return this;
    }

    @Override
    ConfigBuilder setEventMaxAge(long eventMaxAge) {
      this.eventMaxAge = eventMaxAge;
      return this;
    }

    @Override
    ConfigBuilder setMaxBlobSize(int maxBlobSize) {
      this.maxBlobSize = maxBlobSize;
      return this;
    }

    @Override
    SchedulerConfig build() {
      // Appends the label of every unset field to missing and then throws one
      // IllegalStateException naming all of them. A builder lacking both lockTimeout and
      // maxBlobSize therefore reports both, not just the first.
      String missing = "";
      if (maxStorageSize == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (loadBatchSize == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (lockTimeout == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (eventMaxAge == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (maxBlobSize == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(H264ec052._se_v1("")
            .intern() + missing);
      }
      // All five fields are non-null at this point, so unboxing them into the constructor cannot
      // throw a NullPointerException.
      return new AutoSchedulerConfig(
          maxStorageSize,
          loadBatchSize,
          lockTimeout,
          eventMaxAge,
          maxBlobSize);
    }

  }

}
