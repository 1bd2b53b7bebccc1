/*
 * Implements i1_2 by returning paths unchanged: each method ends in b, which ignores its k1_2
 * option.
 */
package com.google.android.gms.internal.measurement;

import java.io.File;

final class l1 implements i1_2 {
    @Override
    public final String a(File file, String name) {
        return c(file, name, k1_2.a);
    }

    @Override
    public final String b(String path, k1_2 option) {
        return path;
    }

    @Override
    public final String c(File file, String name, k1_2 option) {
        // Joins parent and name first, so a parent of /data and a name of x give /data/x.
        return b(new File(file, name).getPath(), option);
    }

    @Override
    public final String zza(String path) {
        return b(path, k1_2.a);
    }
}
