package com.google.android.gms.internal.cast;

public interface l1 {}
