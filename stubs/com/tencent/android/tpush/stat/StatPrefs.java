// Stand-in for the push SDK's stat preferences (not served): stats are kept per process when the setting
// tpns.stat.multiprocess is true.
package com.tencent.android.tpush.stat;

public class StatPrefs {
    public static boolean isMultiProcessEnabled() {
        return Boolean.getBoolean("tpns.stat.multiprocess");
    }
}
