/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when the external storage state equals a decoded string. getCacheSize sums file lengths
 * recursively and passes the byte total to formatSize, while clearCache deletes each tree
 * depth-first.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import apkmanager.stringen.v1.StringDecoder;

import java.io.File;
import java.math.BigDecimal;

public abstract class CacheUtils {
	public static void clearCache(Context context) {
		deleteRecursive(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(StringDecoder.decode("").intern())) {
			deleteRecursive(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes children before their directory, because a non-empty directory cannot be deleted. It
	 * stops and returns false at the first entry that fails, leaving the remaining entries in
	 * place, and a null argument returns false.
	 */
	private static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			String[] files = fileOrDirectory.list();
			if (files != null) {
				for (String child : files) {
					if (!deleteRecursive(new File(fileOrDirectory, child))) {
						return false;
					}
				}
			}
		}

		return fileOrDirectory != null && fileOrDirectory.delete();
	}

	/**
	 * Adds only regular file lengths and recurses into subdirectories. An unlistable directory
	 * adds zero, and any exception is printed and the sum reached so far is returned.
	 */
	public static long getDirSize(File dir) {
		long size = 0;
		try {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						size += getDirSize(file);
					} else {
						size += file.length();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Divides by 1024 until the next step would fall below 1, then rounds to two decimals with
	 * half-up mode 4. For example, 1536 gives kiloByte 1.5 and megaByte under 1, so the result is
	 * "1.50" plus a decoded suffix. Below 1024 the raw double is returned unrounded.
	 */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + StringDecoder.decode("").intern();
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, 4).toPlainString() + StringDecoder.decode("").intern();
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, 4).toPlainString() + StringDecoder.decode("").intern();
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, 4).toPlainString() + StringDecoder.decode("").intern();
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, 4).toPlainString() + StringDecoder.decode("").intern();
	}

	public static String getCacheSize(Context context) {
		long cacheSize = getDirSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(StringDecoder.decode("").intern())) {
			cacheSize += getDirSize(context.getExternalCacheDir());
		}
		return formatSize(cacheSize);
	}
}
