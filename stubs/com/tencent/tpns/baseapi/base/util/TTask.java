// Stand-in for the push SDK's task: a Runnable whose work is TRun, errors logged.
package com.tencent.tpns.baseapi.base.util;

public abstract class TTask implements Runnable {
    protected final String name;

    public TTask() {
        this("TTask");
    }

    public TTask(String name) {
        this.name = name;
    }

    public abstract void TRun();

    @Override
    public void run() {
        try {
            TRun();
        } catch (Throwable t) {
            Logger.e(name, "task failed", t);
        }
    }
}
