package ads.identity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Drops the client's connection when it has not been used for its timeout; a fetch stops it first. */
final class TimeoutThread extends Thread {
    private final AdIdClient client;
    private final long timeoutMs;
    final CountDownLatch stopLatch = new CountDownLatch(1);
    boolean expired = false;

    TimeoutThread(AdIdClient client, long timeoutMs) {
        this.client = client;
        this.timeoutMs = timeoutMs;
        start();
    }

    @Override
    public final void run() {
        try {
            if (!stopLatch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                client.disconnect();
                expired = true;
            }
        } catch (InterruptedException e) {
            client.disconnect();
            expired = true;
        }
    }
}
