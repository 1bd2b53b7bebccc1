/*
 * Makes threads from the JVM's default thread factory, wraps each task in a PriorityRunnable with
 * 0, and gives every thread the same fixed name.
 */
package app.concurrent;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String threadName;

  public NamedThreadFactory(String threadName) {
    // A null name fails here at construction, so newThread never sets a null name.
    Preconditions.checkNotNull(
        threadName,
        StringDecoder._se_v1("").intern());
    this.threadName = threadName;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Runnable priorityRunnable = new PriorityRunnable(runnable, 0);
    Thread newThread = defaultFactory.newThread(priorityRunnable);
    // Threads from one factory all share this name; no counter makes it unique.
    newThread.setName(threadName);
    return newThread;
  }
}
