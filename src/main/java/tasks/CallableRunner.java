package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a worker thread and waits for its result, so that what it reads from disk is read off the
 * calling (main) thread.
 */
public abstract class CallableRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Object run(Callable callable) throws Exception {
        return EXECUTOR.submit(callable).get();
    }
}
