package app.pool;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringDecoder;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Pool of {@link LooperThread} instances with automatic cleanup.
 */
public class ThreadPool {

    /**
     * Number of threads currently in the pool.
     */
    private int activeCount;

    /**
     * Maximum number of threads allowed.
     */
    private int maxThreads;

    /**
     * Number of tasks currently running or queued.
     */
    private int inUseCount;

    /**
     * True if the cleanup task is scheduled.
     */
    private boolean cleanupScheduled;

    /**
     * Random identifier for this pool; used to name internally created threads.
     */
    private int poolId;


    /**
     * List of idle threads.
     */
    private LinkedList idleThreads = new LinkedList();

    /**
     * List of busy threads.
     */
    private LinkedList busyThreads = new LinkedList();

    /**
     * Map of pending task counts for busy threads.
     */
    private HashMap usageCounts = new HashMap();

    /**
     * Cleanup task for idle threads.
     */
    private Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            if (!idleThreads.isEmpty()) {
                long threshold = SystemClock.elapsedRealtime() - 30000;
                int size = idleThreads.size();

                for (int i = 0; i < size; i++) {
                    LooperThread t = (LooperThread) idleThreads.get(i);

                    if (t.getLastUsed() < threshold) {
                        t.quitLooper();
                        idleThreads.remove(i);
                        activeCount--;
                        i--;
                        size--;
                    }
                }
            }

            if (!idleThreads.isEmpty() || !busyThreads.isEmpty()) {
                UiUtils.postDelayed(this, 30000);
                cleanupScheduled = true;
            }
            else {
                cleanupScheduled = false;
            }
        }
    };

    /**
     * Constructor with maximum thread count.
     *
     * @param maxThreads Maximum number of threads.
     */
    public ThreadPool(int maxThreads) {
        this.maxThreads = maxThreads;
        poolId = new SecureRandom().nextInt();
    }

    /**
     * Executes a runnable using an available or newly created thread.
     *
     * @param task The task to execute.
     */
    public void execute(final Runnable task) {
        LooperThread thread;

        /**
         * Reuse a busy thread when the busy threads number at least
         * half of the pending tasks, or when no thread is idle and
         * the active thread count has reached the maximum.
         */
        if (!busyThreads.isEmpty() && (inUseCount / 2 <= busyThreads.size() || idleThreads.isEmpty() && activeCount >= maxThreads)) {

            /**
             * Take the busy thread at the head of the list; it is
             * appended again below, so busy threads are used in turn.
             */
            thread = (LooperThread) busyThreads.remove(0);
        }
        else {

            /**
             * Use the first idle thread, or create a new thread
             * when none is idle.
             */
            if (idleThreads.isEmpty()) {
                thread = new LooperThread(
                    StringDecoder._se_v1("").intern() + poolId + StringDecoder._se_v1("").intern() + new SecureRandom().nextInt()
                );

                thread.setPriority(Thread.MAX_PRIORITY);
                activeCount++;
            }
            else {
                thread = (LooperThread) idleThreads.remove(0);
            }
        }

        if (!cleanupScheduled) {
            UiUtils.postDelayed(cleanupTask, 30000);
            cleanupScheduled = true;
        }

        inUseCount++;
        busyThreads.add(thread);

        Integer count = (Integer) usageCounts.get(thread);
        count = (count == null ? 0 : count);
        usageCounts.put(thread, count + 1);

        LooperThread target = thread;
        thread.execute(() -> runAndRelease(task, target));
    }

    /**
     * Releases a thread back to the pool.
     *
     * @param thread The thread to release.
     */
    private void release(LooperThread thread) {

        inUseCount--;

        int count = (int) usageCounts.get(thread) - 1;

        if (count == 0) {
            usageCounts.remove(thread);
            busyThreads.remove(thread);
            idleThreads.add(thread);
        }
        else {
            usageCounts.put(thread, count);
        }
    }

    /**
     * Runs the task and then releases the thread.
     *
     * @param task   The task to run.
     * @param thread The thread used for execution.
     */
    private void runAndRelease(Runnable task, LooperThread thread) {

        task.run();

        UiUtils.post(() -> release(thread));
    }
}
