package app.files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import apkmanager.stringen.v1.H264ec052
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths

object FileUriUtils {
    /**
     * Appends a fixed suffix to the package name; toContentUri uses the result both for every
     * FileProvider call and inside the directory path, so it has to match the provider authority
     * the app declares.
     */
    fun getAuthority(ctx: Context): String {
        return ctx.packageName + H264ec052._se_v1("").intern()
    }
    fun toContentUri(ctx: Context, file: File): Uri {
        var res: Uri?
        val tag = H264ec052._se_v1("").intern()
        val authority = getAuthority(ctx)
        try {
            Log.i(tag, H264ec052._se_v1("").intern())
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured roots, which sends control into the copy fallback.
            res = FileProvider.getUriForFile(ctx, authority, file)
            return res
        } catch (e: Exception){
            try {
                Log.e(tag, e.message.toString())
                Log.w(tag, H264ec052._se_v1("").intern())
                val cacheDir  = File(ctx.cacheDir, H264ec052._se_v1("").intern())
                // The copy keeps the source file name, so an earlier copy with the same name is
                // overwritten by the FileOutputStream.
                val cachedFile = File(cacheDir, file.name)
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    inputStream = FileInputStream(file)
                    outputStream = FileOutputStream(cachedFile)
                    inputStream.copyTo(outputStream)
                    Log.i(tag, H264ec052._se_v1("").intern())
                    res = FileProvider.getUriForFile(ctx, authority, cachedFile)
                    return res
                } catch (e: Exception){
                    Log.e(tag, e.message.toString())
                    Log.i(tag, H264ec052._se_v1("").intern())
                    // The path wraps the authority between two fixed pieces; the Uri returned
                    // below is this path plus the file name, and no copy of the file is written
                    // there.
                    val filesPath = H264ec052._se_v1("").intern() + authority + H264ec052._se_v1("").intern()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Files.createDirectories needs API 26; older versions use mkdirs, whose
                        // false result is not checked.
                        Files.createDirectories(Paths.get(filesPath))
                    } else {
                        val dirFile = File(filesPath)
                        if (!dirFile.exists()) {
                            dirFile.mkdirs()
                        }
                    }
                    return Uri.parse(filesPath + file.name)
                } finally {
                    // Make sure streams are closed to avoid leak
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: Exception) {
                // Reached when the inner catch or the finally block throws, for example when
                // creating the directory fails.
                Log.e(tag, e.message.toString())
                if (Build.VERSION.SDK_INT < 29) {
                    // Fallback branch, for real path (below Android 10)
                    val extFilesDir = ctx.externalCacheDir
                    if (extFilesDir != null) {
                        try {
                            Log.i(tag, H264ec052._se_v1("").intern())
                            return Uri.fromFile(File(extFilesDir.path, file.absolutePath));
                        } catch (e: Exception) {
                            Log.e(tag, e.message.toString())
                        }
                    }
                }
                // Last resort, for real path
                Log.i(tag, H264ec052._se_v1("").intern())
                return Uri.fromFile(file)
            }
        }
    }
}
