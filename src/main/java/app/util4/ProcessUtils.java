/*
 * Returns the current process name, computed once and cached in a static field. On Android P and
 * later it uses Application.getProcessName. On earlier versions it reads the first line of a
 * per-pid file, whose path is built from StringDecoder constants placed around the pid, and trims
 * it. Any IOException during the read leaves the name null.
 */
package app.util4;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessUtils {
    private static String cachedProcessName;
    private static int cachedPid;

    public static String getProcessName() {
        if (cachedProcessName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cachedProcessName = Application.getProcessName();
            } else {
                int pid = cachedPid;
                if (pid == 0) {
                    cachedPid = pid = android.os.Process.myPid();
                }
                String procName = null;
                BufferedReader reader = null;
                if (pid > 0) {
                    try {
                        String path = StringDecoder.decode("").intern() + pid + StringDecoder.decode("").intern();
                        // Disk reads are permitted only while the file is opened, and the previous
                        // StrictMode policy is restored in finally even if opening throws.
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        procName = reader.readLine();
                        Preconditions.checkNotNull(procName);
                        procName = procName.trim();
                    } catch (IOException ignored) {
                    } finally {
                        IOUtils.closeQuietly(reader);
                    }
                }
                // A failed read stores null, so the next call tries again; the pid stays cached
                // either way.
                cachedProcessName = procName;
            }
        }
        return cachedProcessName;
    }
}
