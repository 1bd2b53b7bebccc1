/*
 * Runs each submitted task by posting it to a handler built on the given looper, so it runs on
 * that looper's thread.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
  private final Handler handler;

  public HandlerExecutor(Looper looper) {
    handler = new zzh(looper);
  }

  @Override
  public final void execute(Runnable runnable) {
    handler.post(runnable);
  }
}
