package app.concurrent;

import android.os.Process;

/** Runs a task on a thread of the given priority (NamedThreadFactory's threads). */
final class PriorityRunnable implements Runnable {
  private final Runnable runnable;
  private final int priority;

  PriorityRunnable(Runnable runnable, int priority) {
    this.runnable = runnable;
    this.priority = priority;
  }

  @Override
  public final void run() {
    Process.setThreadPriority(priority);
    runnable.run();
  }
}
