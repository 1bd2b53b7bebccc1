// Stand-in for the push SDK's shared worker thread: a HandlerThread that runs tasks in order, now or after a delay.
package com.tencent.tpns.baseapi.base.util;

import android.os.Handler;
import android.os.HandlerThread;

public class CommonWorkingThread {
    private static CommonWorkingThread instance;
    private final Handler handler;

    private CommonWorkingThread() {
        HandlerThread thread = new HandlerThread("CommonWorkingThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized CommonWorkingThread getInstance() {
        if (instance == null) {
            instance = new CommonWorkingThread();
        }
        return instance;
    }

    public boolean execute(Runnable task) {
        return handler.post(task);
    }

    public boolean execute(Runnable task, long delayMs) {
        return handler.postDelayed(task, delayMs);
    }

    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
