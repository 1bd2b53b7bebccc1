package com.google.android.gms.internal.cast;

/**
 * Stand-in for the cast framework's usage analytics (play-services-cast-framework is not served; the name is the one
 * the code uses). Analytics go to a service that is not rebuilt here: an event is dropped.
 */
public final class ib_2 {
    private ib_2() {}

    public static void d(zzml event) {
    }
}
