/*
 * Completion listener that hands the finished task, with a decoded string, to the static c_2.E
 * call, passing along the a field of the o1_2 it holds.
 */
package com.google.android.gms.cast.framework;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.tasks.Task;

import tasks.OnCompleteListener;

public final class l1 implements OnCompleteListener {
    public final o1_2 a;

    public l1(o1_2 owner) {
        this.a = owner;
    }

    @Override
    public final void onComplete(Task task) {
        c_2.E(this.a.a, StringDecoder.decode("").intern(), task);
    }
}
