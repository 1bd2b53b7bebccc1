package app.pool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

/**
 * {@link Thread} that hosts a {@link Looper} and can run scheduled tasks.
 */
public class LooperThread extends Thread {

    /**
     * Handler associated with thread looper.
     */
    private volatile Handler handler = null;

    /**
     * Timestamp of the last usage.
     */
    private long lastUsedTime;

    /**
     * Latch signaling when the looper is ready.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Constructor with thread name.
     *
     * @param name Thread name.
     */
    public LooperThread(String name) {
        this(name, true);
    }

    /**
     * Constructor with thread name and start flag.
     *
     * @param name Thread name.
     * @param autoStart Start immediately.
     */
    public LooperThread(String name, boolean autoStart) {
        setName(name);

        if (autoStart) {
            start();
        }
    }

    /**
     * Returns the last usage timestamp.
     *
     * @return Last used timestamp.
     */
    public long getLastUsed() {
        return lastUsedTime;
    }

    /**
     * Executes a runnable immediately on the looper thread.
     *
     * @param task The task to execute.
     * @return true if enqueued successfully.
     */
    public boolean execute(final Runnable task) {
        lastUsedTime = SystemClock.elapsedRealtime();
        return schedule(task, 0);
    }

    /**
     * Schedules a runnable with an optional delay.
     *
     * @param task The task to schedule.
     * @param delay Delay in milliseconds.
     * @return true if scheduled successfully.
     */
    public boolean schedule(final Runnable task, final long delay) {

        try {
            readyLatch.await(); // wait until the handler is ready
        }
        catch (Exception ignored) {
        }

        if (delay <= 0) {
            return handler.post(task);
        }
        else {
            return handler.postDelayed(task, delay);
        }
    }

    /**
     * Stops the looper thread.
     */
    public void quitLooper() {
        handler.getLooper().quit();
    }

    @Override
    public void run() {
        Looper.prepare();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };

        readyLatch.countDown(); // unblock schedule() callers
        Looper.loop();
    }
}
