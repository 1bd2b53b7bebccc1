/*
 * Resolves a Uri to a file-system path. When the Uri path contains a fixed marker, that path is
 * returned unchanged. Otherwise the content is copied into the cache directory and the path of the
 * copy is returned. The copy is named from a fixed prefix, an optional timestamp, a fixed
 * separator and an extension, which comes from the MIME type for one scheme and from the path for
 * the others.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import apkmanager.stringen.v1.H264ec052
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UriPathUtils {
    // Copy everything from an InputStream to an OutputStream.
    @Throws(IOException::class)
    private fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(8192)
        var read: Int
        // read returns -1 at end of stream; the loop also stops on 0, because it only continues
        // while the count is above zero.
        while (input.read(buffer).also { read = it } > 0) {
            output.write(buffer, 0, read)
        }
    }

    private fun getExtension(act: Context, uri: Uri): String? {
        return if (uri.scheme == H264ec052._se_v1("").intern()) {
            // getExtensionFromMimeType returns null for an unknown or null type, and copyToCache
            // then uses an empty extension.
            MimeTypeMap.getSingleton().getExtensionFromMimeType(act.contentResolver.getType(uri))
        } else {
            // A null path makes getExtension return null instead of throwing.
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path ?: return null)).toString())
        }
    }

    // Copy the content behind uri into a new file in the cache directory.
    // The file is returned even if copying failed.
    @Throws(IOException::class)
    private fun copyToCache(act: Context, uri: Uri, fNaming: Boolean): File {
        val ext = getExtension(act, uri) ?: ""
        val timeStamp = SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault()).format(Date())
        // With fNaming false, every call with the same extension gets the same name, so a later
        // copy replaces an earlier one.
        val fileName = if (fNaming) timeStamp else ""
        val destFile = File(act.cacheDir, H264ec052._se_v1("").intern() + fileName + H264ec052._se_v1("").intern() + ext)
        // createNewFile returns false without error when the file exists; the FileOutputStream
        // below then truncates it.
        destFile.createNewFile()
        var out: FileOutputStream? = null
        var stream: InputStream? = null
        try {
            out = FileOutputStream(destFile)
            stream = act.contentResolver.openInputStream(uri)
            // openInputStream may return null, in which case an empty file is returned.
            if (stream != null) {
                copyStream(stream, out)
            }
            out.flush()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            stream?.close()
            out?.close()
        }
        return destFile
    }

    // Returns a file system path for uri, copying its content to the cache when needed.
    @Throws(IOException::class)
    fun resolvePath(act: Context, uri: Uri, fNaming: Boolean): String {
        // A null path compares as not true and goes to the copy branch, so path is non-null
        // whenever the first branch runs.
        return if (uri.path?.contains(H264ec052._se_v1("").intern()) == true) {
            uri.path!!
        } else {
            copyToCache(act, uri, fNaming).path
        }
    }
}
