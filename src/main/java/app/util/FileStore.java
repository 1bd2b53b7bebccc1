/*
 * Stores and moves files for the app under its external files directory: it resolves a working
 * folder, deletes trees, reads lengths, saves bitmaps as JPEG, appends text and copies a file into
 * the shared gallery. One instance is created on first use through a holder class, and it keeps
 * the working-folder state (folderName, currentDir) that saveBitmapAsJpeg changes and
 * getWorkingDir resolves and caches. saveToGallery chooses a route by API level: below 29 it
 * copies the file into the public DCIM folder and asks the media scanner to index it, and from 29
 * it inserts a MediaStore video row, streams the bytes into it, updates the row and broadcasts its
 * Uri. Errors are printed or logged and reported through return values or a callback.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Objects;

/**
 * 文件存取工具类
 */
public class FileStore {

    private final String tag = StringDecoder._se_v1("").intern();

    /**
     * App-specific external files directory, fixed at construction; every working-folder path is
     * built under it.
     */
    private final File baseDir;
    /**
     * Cached absolute path of the working folder; an empty string means "not resolved yet", and
     * getWorkingDir then rebuilds it from baseDir and folderName.
     */
    private String currentDir;
    /**
     * Name of the working folder under baseDir; it starts as a decoded default and is replaced by
     * any non-empty folder passed to saveBitmapAsJpeg.
     */
    private String folderName;
    /**
     * 63 rows of two strings filled in the constructor; some rows hold the very same String object
     * as an earlier row's second entry.
     */
    private final String[][] stringTable;


    /**
     * Holder idiom: the JVM initializes INSTANCE the first time InstanceHolder is touched, which
     * is the first getInstance call, and class initialization is thread-safe, so no locking is
     * needed.
     */
    private abstract static class InstanceHolder {
        private static final FileStore INSTANCE = new FileStore();

        static FileStore get() {
            return INSTANCE;
        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; requireNonNull then
     * makes construction, and so the first getInstance call, fail with NullPointerException.
     */
    private FileStore() {
        baseDir = Objects.requireNonNull(AppContext.getInstance().getContext().getExternalFilesDir(null));
        currentDir = "";
        folderName = StringDecoder._se_v1("").intern();

        // 两列表格，部分行的第二列与前面的行共用同一个值
        String[][] table = new String[63][];
        table[0] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[1] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[2] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[3] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[4] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[5] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[6] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[7] = new String[]{StringDecoder._se_v1("").intern(), table[4][1]};
        table[8] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[9] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[10] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[11] = new String[]{StringDecoder._se_v1("").intern(), table[4][1]};
        table[12] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[13] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[14] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[15] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[16] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[17] = new String[]{StringDecoder._se_v1("").intern(), table[16][1]};
        table[18] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[19] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[20] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[21] = new String[]{StringDecoder._se_v1("").intern(), table[20][1]};
        table[22] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[23] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[24] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[25] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[26] = new String[]{StringDecoder._se_v1("").intern(), table[25][1]};
        table[27] = new String[]{StringDecoder._se_v1("").intern(), table[25][1]};
        table[28] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[29] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[30] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[31] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[32] = new String[]{StringDecoder._se_v1("").intern(), table[31][1]};
        table[33] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[34] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[35] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[36] = new String[]{StringDecoder._se_v1("").intern(), table[35][1]};
        table[37] = new String[]{StringDecoder._se_v1("").intern(), table[35][1]};
        table[38] = new String[]{StringDecoder._se_v1("").intern(), table[33][1]};
        table[39] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[40] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[41] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[42] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[43] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[44] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[45] = new String[]{StringDecoder._se_v1("").intern(), table[44][1]};
        table[46] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[47] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[48] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[49] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[50] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[51] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[52] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[53] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[54] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[55] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[56] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[57] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[58] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[59] = new String[]{StringDecoder._se_v1("").intern(), table[6][1]};
        table[60] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        table[61] = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        // Row 62's first entry is a literal empty string rather than a decoded value.
        table[62] = new String[]{"", StringDecoder._se_v1("").intern()};
        // The field is assigned only after every row is filled, so the table is never seen
        // half-built through this field.
        stringTable = table;
    }

    /**
     * Every call returns the same instance created by InstanceHolder.
     */
    public static FileStore getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Deletes depth-first: children go before their directory because File.delete fails on a
     * non-empty directory. The result is true in every case, including a null or missing root, so
     * it carries no information about whether anything was removed.
     */
    public static boolean deleteRecursive(File root) {
        if(null != root && root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else if (root.isDirectory()) {
                // listFiles returns null when the directory can't be read; the children are then
                // skipped and the delete below is still tried.
                File fileArr[] = root.listFiles();
                if(null != fileArr) {
                    for (File file : fileArr) {
                        deleteRecursive(file);
                    }
                }
                root.delete();
            }
        }
        return true;
    }

    /**
     * Resolves the working folder lazily. For example, with baseDir "/data/files" and folderName
     * "shots" it yields "/data/files/shots". mkdir creates only that last level, and the path is
     * returned whether or not mkdir succeeded.
     */
    private String getWorkingDir() {
        if (currentDir.equals("")) {
            currentDir = baseDir.getAbsolutePath() + File.separator + folderName;
            File f = new File(currentDir);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        return currentDir;
    }

    /**
     * Creates the directory together with any missing parents; null or already existing
     * directories are left alone. mkdirs reports failure by returning false, so the catch only
     * sees runtime errors such as SecurityException.
     */
    public void ensureDirectory(File dirs) {
        if (dirs != null && !dirs.exists()) {
            try {
                dirs.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same as ensureDirectory but from a path string; a null path throws from the File
     * constructor, which is outside the try.
     */
    public void ensureDirectoryPath(String path) {
        File ff = new File(path);
        if (!ff.exists()) {
            try {
                ff.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取文件最大可读长度
     */
    public long getFileLength(File file) {
        // Opens a fresh stream and takes FileInputStream.available(), an int widened to long, as
        // the length. A missing file logs the message and returns 0; an IOException appends its
        // text to the message, logs it and returns the length read so far, which is 0 unless the
        // failure came from close.
        String msg = StringDecoder._se_v1("").intern();
        long len = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                len = fis.available();//未阻塞能直接读取的字节数
                fis.close();
            } else {
                Log.e(StringDecoder._se_v1("").intern(), msg);
            }
        } catch (IOException e) {
            msg += e.getLocalizedMessage();
            Log.e(StringDecoder._se_v1("").intern(), msg);
        }
        return len;
    }

    /**
     * Wraps getFileLength and logs each length it obtains. Runtime errors raised inside
     * getFileLength, for example a SecurityException, are caught and give 0; a null path fails
     * earlier in the File constructor.
     */
    public long getFileLengthByPath(String path) {
        File file = new File(path);
        long len = 0;
        try {
            len = getFileLength(file);
            Log.e(StringDecoder._se_v1("").intern(), len + "");
        } catch (Exception ex) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        return len;
    }

    /**
     * Builds the path as the external files directory, then a decoded string, then sub; it creates
     * the directory with its parents and returns the path string even if creation failed. The
     * directory is fetched again on each call rather than taken from baseDir.
     */
    public String createExternalSubdir(final String sub) {
        File externalFilesDir = AppContext.getInstance().getContext().getExternalFilesDir(null);
        Objects.requireNonNull(externalFilesDir);
        String dirExtra = externalFilesDir.getAbsolutePath() +
                StringDecoder._se_v1("").intern() + sub;
        ensureDirectoryPath(dirExtra);
        return dirExtra;
    }

    /**
     * Copies only when the device runs API 29 or higher and the app targets 29 or higher; in any
     * other case it returns without writing anything to destUri. Files.copy streams all bytes of
     * src into the output.
     */
    private void copyToUri(Context context, final ContentResolver resolver, final File src, final Uri destUri) throws IOException {

        // 仅在 Android 10 及以上且 targetSdk 不低于 29 时复制
        if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29) {
            OutputStream out = resolver.openOutputStream(destUri);
            Files.copy(src.toPath(), out);
            out.close();
        }
    }


    /**
     * 构建 video ContentValues记录类
     */
    public ContentValues buildVideoValues(Context context, final File src, final long nowTime) {
        ContentValues values = new ContentValues();

        if (Build.VERSION.SDK_INT >= 29) {
            final String mVideoSubDir= Environment.DIRECTORY_DCIM +
                    File.separator + context.getPackageName();

            values.put(StringDecoder._se_v1("").intern(), mVideoSubDir);
        }

        values.put(StringDecoder._se_v1("").intern(), src.getName());
        values.put(StringDecoder._se_v1("").intern(), src.getName());
        values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        values.put(StringDecoder._se_v1("").intern(), nowTime);
        values.put(StringDecoder._se_v1("").intern(), nowTime);
        values.put(StringDecoder._se_v1("").intern(), nowTime);
        // Boxing to Long selects the put(String, Long) overload; File.length gives 0 for a missing
        // file.
        Long s = src.length();
        values.put(StringDecoder._se_v1("").intern(), s);
        return values;
    }

    /***
     * 检查是否是gif图片
     */
    public boolean isGifFile(String file) {
        FileInputStream picIS = null;
        boolean isGIF = false;
        try {
            int[] p = new int[5];
            picIS = new FileInputStream(file);
            p[0] = picIS.read();
            p[1] = picIS.read();
            p[2] = picIS.read();
            p[3] = picIS.read();
            // After four reads, available() counts the bytes left, so skipping one fewer lands on
            // the final byte. Example: a 10-byte file leaves 6, skips 5 and reads byte index 9.
            // Files shorter than five bytes make read return -1 and fail the comparison.
            picIS.skip(picIS.available() - 1);
            p[4] = picIS.read();
            picIS.close();
            if (p[0] == 0x47 && p[1] == 0x49 && p[2] == 0x46
                    && p[3] == 0x38 && p[4] == 0x3B) {
                isGIF = true;
            }
        } catch (Exception ex) {
            isGIF = false;
            ex.printStackTrace();
        }
        return isGIF;
    }

    /**
     * A non-empty folder switches the working folder and clears currentDir so getWorkingDir
     * rebuilds the path.
     */
    public String saveBitmapAsJpeg(String folder, Bitmap bitmap) {
        String fullPath = "";
        if (!TextUtils.isEmpty(folder)) {
            folderName = folder;
            currentDir = "";
        }
        //图片保存目录
        String workingDir = getWorkingDir();
        long currentDate = System.currentTimeMillis();
        // The file name is the millisecond timestamp alone, with no extension, because the empty
        // strings add nothing. Two saves in the same millisecond write to the same name, and the
        // second replaces the first.
        String fullName = workingDir + File.separator + "" + currentDate + "";
        try {
            FileOutputStream fos = new FileOutputStream(fullName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Quality 100 is the highest JPEG quality. The method returns the full path after a
            // successful write and an empty string after any exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            fullPath = fullName;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPath;
    }

    /**
     * 旧方式复制程序目录下文件拷贝到相册
     */
    private boolean copyImageToPictures(Context context, String copyToRemovePath) {
        File view = null;
        boolean add = false;
        FileInputStream fis = null;
        BufferedOutputStream bos = null;

        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File src = new File(copyToRemovePath);
        if (Build.VERSION.SDK_INT < 29) {
            //兼容Android 10以下
            view = new File(publicDir, context.getPackageName() + File.separator);
            if (!view.exists() && !view.mkdirs()) {
                String errorMsg = StringDecoder._se_v1("").intern() + view.getAbsolutePath();
                Log.e(StringDecoder._se_v1("").intern(), errorMsg);
                return false;
            }
        }

        String filename = context.getPackageName() + File.separator + src.getName();
        File destFile = new File(publicDir, filename);
        try {

            fis = new FileInputStream(src);
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] data = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read returns -1 at the end of the file.
            while ((count = fis.read(data)) > 0) {
                bos.write(data, 0, count);
            }
            // Asks the media scanner to index the copy under a decoded MIME type. Scanning runs
            // asynchronously, and the empty listener ignores its result, so true here means the
            // copy and the scan request were made.
            MediaScannerConnection.scanFile(context,
                    new String[]{destFile.getAbsolutePath()},
                    new String[]{StringDecoder._se_v1("").intern()}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                        }
                    });
            add = true;
        } catch (Exception e) {
            add = false;
            e.printStackTrace();
        } finally {
            // Both streams are closed here on every path; closing bos also flushes its remaining
            // buffered bytes to destFile.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return add;
    }


    /**
     * 新方式复制程序目录下到公共空间目录 只能是视频类型
     *
     * @param filepath  含文件名全路径
     */
    private boolean insertVideoToMediaStore(Context context, String filepath) {

        try {
            ContentResolver mContentResolver = context.getContentResolver();
            File src = new File(filepath);
            long ts = System.currentTimeMillis();

            ContentValues values = buildVideoValues(context, src, ts);

            Uri insertTarget = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            Uri insertedUri = mContentResolver.insert(insertTarget, values);
            //获得要存储到的目标 复制
            copyToUri(context, mContentResolver, src, insertedUri);
            // Clearing the values means the update below sends only the one column set next, not
            // the whole row again.
            values.clear();
            //刷新MediaStore;
            values.put(StringDecoder._se_v1("").intern(), 0);
            context.getContentResolver().update(insertedUri, values, null, null);

            // Broadcasts an Intent with a decoded action carrying the inserted Uri.
            Intent intent = new Intent(StringDecoder._se_v1("").intern(), insertedUri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Below API 29 the source file is copied into DCIM and scanned; from 29 it goes in as a
     * MediaStore video. The initial true is overwritten in both branches.
     */
    public boolean saveToGallery(Context context, String resFilePath) {
        boolean success = true;
        //判断版本
        if (Build.VERSION.SDK_INT < 29) {
            success = copyImageToPictures(context, resFilePath);
        } else {
            success = insertVideoToMediaStore(context, resFilePath);
        }
        return success;
    }


    /**
     * Reports the outcome of appendToFile: onFailure when the file can't be created or an
     * IOException occurs, and onSuccess after the bytes are written.
     */
    public interface WriteCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * 追加内容到文件
     */
    public void appendToFile(String content, String filename, WriteCallback innerSuccessCallback) {
        try {
            File f = new File(filename);
            if (!f.exists()) {
                if (!f.createNewFile()) {
                    innerSuccessCallback.onFailure();
                    return;
                }
            }
            RandomAccessFile raf = new RandomAccessFile(f, StringDecoder._se_v1("").intern());
            //将指针移动到原来数据的后面,append
            long fileLength = f.length();
            // Seeking to the current length places the write after the existing data; without this
            // the write would start at offset 0 and overwrite the start of the file.
            raf.seek(fileLength);
            raf.write(content.getBytes());
            raf.close();
            innerSuccessCallback.onSuccess();
        } catch (IOException ex) {
            AppLog.log("");
            innerSuccessCallback.onFailure();
        }
    }
}
