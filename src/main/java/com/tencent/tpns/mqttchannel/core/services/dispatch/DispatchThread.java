/*
 * Runs MQTT connect and disconnect requests one at a time on a dedicated thread, keeping a single
 * pending request that a newer one replaces. addConnect and addDisconnect stamp a task with the
 * boot-relative nanosecond clock, store it through enqueue and notify dispatchLock. run hands the
 * pending task to the service and, after a successful call, waits on waitLock for up to 20
 * seconds, which wakeSleepers can cut short. A task is cleared only if no newer one arrived
 * meanwhile; the loop then pauses 200 ms and repeats, sleeping on dispatchLock once nothing is
 * pending.
 */
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;
import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;

public class DispatchThread extends Thread {
    private Object dispatchLock;
    private IMqttServiceImpl service;
    /**
     * The single pending task shared by callers and the run loop; volatile so a task stored by
     * enqueue on another thread is seen by run without a lock.
     */
    private volatile DispatchTask current = null;
    /**
     * Guards the waits in waitRetry and waitInterval; wakeSleepers releases both early.
     */
    private Object waitLock = new Object();
    private Object callbackLock = new Object();

    public DispatchThread(IMqttServiceImpl iMqttServiceImpl) {
        this.dispatchLock = new Object();
        setName(StringDecoder.decode("").intern());
        this.service = iMqttServiceImpl;
    }

    private void waitRetry(long timeoutMs) {
        // A non-positive timeout, as run passes with -1, falls back to 20 seconds.
        long waitMs = timeoutMs > 0 ? timeoutMs : 20000L;
        try {
            synchronized (this.waitLock) {
                this.waitLock.wait(waitMs);
            }
        } catch (Throwable t) {
            Logger.e("", StringDecoder.decode("").intern() + t);
        }
    }

    // Drops the pending task only if it is still the one that was just handled.
    private void clearCurrent(DispatchTask task) {
        if (task == null) {
            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        }
        DispatchTask pending = this.current;
        // Matching by timestamp means a task enqueued while this one was being handled carries a
        // later stamp, so it stays pending and runs next.
        if (pending == null || task == null || pending.timestamp != task.timestamp) {
            return;
        }
        this.current = null;
    }

    private void wakeDispatcher() {
        try {
            synchronized (this.dispatchLock) {
                this.dispatchLock.notifyAll();
            }
        } catch (Throwable t) {
            Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
        }
    }

    private DispatchTask nextTask() {
        if (this.current != null) {
            return this.current;
        }
        return null;
    }

    public void wakeSleepers() {
        try {
            synchronized (this.waitLock) {
                this.waitLock.notifyAll();
            }
        } catch (Throwable t) {
            Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
        }
    }

    public void waitInterval(long timeoutMs) {
        // The same wait as waitRetry, but a non-positive timeout falls back to 10 seconds.
        long waitMs = timeoutMs > 0 ? timeoutMs : 10000L;
        try {
            synchronized (this.waitLock) {
                this.waitLock.wait(waitMs);
            }
        } catch (Throwable t) {
            Logger.e("", StringDecoder.decode("").intern() + t);
        }
    }

    public void addConnect(IMqttCallback iMqttCallback) {
        try {
            DispatchTask task = new DispatchTask();
            task.callback = iMqttCallback;
            // Type 1 selects service.connect in run; any other type goes to service.disconnect.
            task.type = 1;
            // The boot-relative clock is monotonic, so stamps keep their order even if wall time
            // changes; enqueue relies on this when comparing them.
            task.timestamp = SystemClock.elapsedRealtimeNanos();
            enqueue(task);
            wakeDispatcher();
        } catch (Throwable t) {
            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
        }
    }

    // Only the newest task is kept; an older one never replaces a newer pending task.
    public void enqueue(DispatchTask task) {
        String tag = StringDecoder.decode("").intern();
        if (task == null) {
            Logger.d(tag, StringDecoder.decode("").intern());
        }
        DispatchTask pending = this.current;
        if (pending == null) {
            Logger.d(tag, StringDecoder.decode("").intern());
            this.current = task;
        } else if (pending.timestamp < task.timestamp) {
            this.current = task;
        }
    }

    public void wakeCallbacks() {
        try {
            // Wakes only threads that are already waiting on callbackLock.
            synchronized (this.callbackLock) {
                this.callbackLock.notifyAll();
            }
        } catch (Throwable t) {
            Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
        }
    }

    public void addDisconnect(IMqttCallback iMqttCallback) {
        try {
            DispatchTask task = new DispatchTask();
            task.callback = iMqttCallback;
            task.type = 2;
            task.timestamp = SystemClock.elapsedRealtimeNanos();
            enqueue(task);
            wakeDispatcher();
        } catch (Throwable t) {
            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
        }
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                DispatchTask nextTask = nextTask();
                while (nextTask != null) {
                    Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                    boolean handled = nextTask.type == 1 ? this.service.connect(nextTask) : this.service.disconnect(nextTask);
                    if (handled) {
                        if (nextTask.type == 1) {
                            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                        } else {
                            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                        }
                        // Gives the service up to 20 seconds to settle; a wakeSleepers call ends
                        // the wait early.
                        waitRetry(-1L);
                        // A connect still marked as connecting after the wait is taken as
                        // unfinished, so the flag is dropped and the state is reset to UNKOWN.
                        if (nextTask.type == 1 && this.service.isConnecting()) {
                            Logger.d(StringDecoder.decode("").intern(), "");
                            this.service.setConnecting(false);
                            this.service.setConnectState(MqttConnectState.UNKOWN);
                        }
                    } else {
                        Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                    }
                    clearCurrent(nextTask);
                    Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                    try {
                        // Spaces consecutive service calls at least 200 ms apart.
                        Thread.sleep(200L);
                    } catch (Throwable ignored) {
                    }
                    nextTask = nextTask();
                }
            } catch (Throwable t) {
                // Any failure while dispatching is logged here, and the outer loop carries on
                // without ending the thread.
                Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
            }
            try {
                Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                synchronized (this.dispatchLock) {
                    // The check runs under dispatchLock because wakeDispatcher needs that lock to
                    // notify. A task stored before the check is seen here, and one stored after it
                    // can only be announced once wait has released the lock, so the wake-up is not
                    // lost.
                    if (nextTask() == null) {
                        // Waits with no timeout until a notify on dispatchLock, such as the one
                        // sent by addConnect or addDisconnect.
                        this.dispatchLock.wait();
                    }
                }
            } catch (Throwable t) {
                Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + t);
            }
        }
    }
}
