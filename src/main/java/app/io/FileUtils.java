/*
 * Provides package-level file helpers: two charsets resolved once at class load, a close that
 * swallows checked failures, and a recursive delete of a directory's contents.
 */
package app.io;

import apkmanager.stringen.v1.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

abstract class FileUtils {
    /**
     * Charset.forName throws if the name is unsupported, which would fail class initialisation on
     * first use of this class.
     */
    static final Charset primaryCharset = Charset.forName(StringDecoder.decode("").intern());
    static final Charset secondaryCharset = Charset.forName(StringDecoder.decode("").intern());

    /**
     * A null argument is a no-op. Runtime exceptions still propagate, so programming errors are
     * not hidden.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Empties the directory but does not delete the directory itself. It stops at the first
     * failure, leaving any remaining entries in place.
     */
    static void deleteRecursively(File file) throws IOException {
        File[] filesArray = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (filesArray == null) {
            throw new IOException(StringDecoder.decode("").intern() + file);
        }

        for (File childFile : filesArray) {
            if (childFile.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory.
                deleteRecursively(childFile);
            }
            if (!childFile.delete()) {
                throw new IOException(StringDecoder.decode("").intern() + childFile);
            }
        }
    }
}
