package eventstore;

import apkmanager.stringen.v1.H264ec052;

final class AutoSchedulerConfig extends SchedulerConfig {
  private final long timestamp;
  private final int priority;
  private final int eventCount;
  private final long deadline;
  private final int attempts;

  private AutoSchedulerConfig(
      long timestamp,
      int priority,
      int eventCount,
      long deadline,
      int attempts) {
    this.timestamp = timestamp;
    this.priority = priority;
    this.eventCount = eventCount;
    this.deadline = deadline;
    this.attempts = attempts;
  }

  @Override long getTimestamp() {
    return timestamp;
  }

  @Override int getPriority() {
    return priority;
  }

  @Override int getEventCount() {
    return eventCount;
  }

  @Override long getDeadline() {
    return deadline;
  }

  @Override int getAttempts() {
    return attempts;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return (this.timestamp == that.getTimestamp())
           && (this.priority == that.getPriority())
           && (this.eventCount == that.getEventCount())
           && (this.deadline == that.getDeadline())
           && (this.attempts == that.getAttempts());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= priority;
    h$ *= 1000003;
    h$ ^= eventCount;
    h$ *= 1000003;
    h$ ^= (int) ((deadline >>> 32) ^ deadline);
    h$ *= 1000003;
    h$ ^= attempts;
    return h$;
  }

  @Override
  public String toString() {
    return H264ec052._se_v1("")
        .intern() + timestamp +
        H264ec052._se_v1("")
        .intern() + priority +
        H264ec052._se_v1("")
        .intern() + eventCount +
        H264ec052._se_v1("")
        .intern() + deadline +
        H264ec052._se_v1("")
        .intern() + attempts +
        H264ec052._se_v1("")
        .intern();
  }

  static final class AutoBuilder extends SchedulerConfig.ConfigBuilder {
    private Long timestamp;
    private Integer priority;
    private Integer eventCount;
    private Long deadline;
    private Integer attempts;
    AutoBuilder() {
    }

    @Override
    ConfigBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    ConfigBuilder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    @Override
    ConfigBuilder setEventCount(int eventCount) {
      this.eventCount = eventCount;
      return this;
    }

    @Override
    ConfigBuilder setDeadline(long deadline) {
      this.deadline = deadline;
      return this;
    }

    @Override
    ConfigBuilder setAttempts(int attempts) {
      this.attempts = attempts;
      return this;
    }

    @Override
    SchedulerConfig build() {
      String missing = "";
      if (timestamp == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (priority == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (eventCount == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (deadline == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (attempts == null) {
        missing += H264ec052._se_v1("")
            .intern();
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(H264ec052._se_v1("")
            .intern() + missing);
      }
      return new AutoSchedulerConfig(
          timestamp,
          priority,
          eventCount,
          deadline,
          attempts);
    }

  }

}
