/*
 * Runs a looper on its own thread so that other threads can post runnables to it. Each post first
 * waits on a latch that run releases after creating the handler, so a post made before the thread
 * starts blocks until it starts. Messages go to onMessage, which does nothing here unless
 * overridden.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

class WorkerThread extends Thread {

  private volatile Handler handler = null;
  private final CountDownLatch readyLatch = new CountDownLatch(1);
  private long lastPostTime;

  public WorkerThread(final String name) {
    this(name, true);
  }

  /**
   * With startThread false, the caller must call start, or every post waits on the latch.
   */
  public WorkerThread(final String name, boolean startThread) {
    setName(name);
    if (startThread)
    {
      start();
    }
  }

  public long getLastPostTime() {
    return lastPostTime;
  }

  public void onMessage(Message msg) {

  }

  public boolean postTimed(Runnable r) {
    lastPostTime = SystemClock.elapsedRealtime();
    return postDelayedSafe(r, 0);
  }

  // Waits until the looper thread has created its handler before posting
  public boolean postDelayedSafe(Runnable r, long delay) {
    try
    { readyLatch.await(); }
    catch (Exception e) {}
    if (delay <= 0) {
      return handler.post(r);
    }
    return handler.postDelayed(r, delay);
  }

  public void quitLooper() {
    handler.getLooper().quit();
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        onMessage(msg);
      }
    };
    // Released only after the handler is assigned, so waiting posters read the non-null volatile
    // handler.
    readyLatch.countDown();
    Looper.loop();
  }
}
