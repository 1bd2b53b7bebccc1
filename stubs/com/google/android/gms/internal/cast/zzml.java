package com.google.android.gms.internal.cast;

/** Stand-in for the cast framework's analytics event names (play-services-cast-framework is not served): the one the code logs. */
public enum zzml {
    zzad
}
