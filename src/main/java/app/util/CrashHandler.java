package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import apkmanager.stringen.v1.StringDecoder;

import q3.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * UncaughtException handler, when uncaughtException occurs, this class takes over the program.
 * Collects device information and stores the error log to a file.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** The system default UncaughtException handler class */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** CrashHandler instance */
	private static final CrashHandler instance = new CrashHandler();
	/** Context for the program */
	private WeakReference contextRef;
	/** User information, including device information, local error reports */
	private final Map hashMap = new HashMap();
	/** Use to format dates, as part of the log file name */
	private final DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("").intern(), Locale.getDefault());

	/** Guarantee that only one CrashHandler instance */
	private CrashHandler() {
	}

	/** To get the CrashHandler instance, the singleton model */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Registers this handler as the default uncaught exception handler.
	 */
	public void register(Context context) {
		contextRef = new WeakReference(context);
		// get the system default UncaughtException handler
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// handler for the designated current program CrashHandler
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * When the program appears UncaughtException call this.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// If you want to use the system default exception handler
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
			}
			// exit and shutdown process
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Custom error handling: shows a message, collects device information and saves the error log.
	 * 
	 * @return true : If the treatment, that interception error, return false otherwise.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText((Context) contextRef.get(), StringDecoder.decode("").intern(), Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		// collect device parameters
		collectDeviceInfo((Context) contextRef.get());
		// save the log file
		saveCrashLog(ex);
		ErrorLogger.getInstance().log(StringDecoder.decode("").intern(), ex);
		return true;
	}

	/**
	* Save error information to a local file
	*/
	private void saveCrashLog(Throwable ex) {
		String folderName = StringDecoder.decode("").intern();
		String TAG = StringDecoder.decode("").intern();
		StringBuilder sb = new StringBuilder();
		for (Iterator it = hashMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key).append(StringDecoder.decode("").intern()).append(value).append(StringDecoder.decode("").intern());
		}

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append(result);

		long value = System.currentTimeMillis();
		String date = dateFormat.format(new Date());
		String output = StringDecoder.decode("").intern() + date + StringDecoder.decode("").intern() + value + StringDecoder.decode("").intern();
		String crashLog = sb.toString();

		boolean success = false;
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(StringDecoder.decode("").intern())) {
				String path = FileStore.getInstance().createExternalSubdir(folderName);
				success = writeFile(path, output, crashLog);
			}
		} catch (Exception e) {
			Log.e(TAG, StringDecoder.decode("").intern(), e);
		}

		if (!success) {
			try {
				Context context = contextRef != null ? (Context) contextRef.get() : null;
				if (context != null) {
					String path = new File(context.getFilesDir(), folderName).getAbsolutePath();
					success = writeFile(path, output, crashLog);
				}
			} catch (Exception e) {
				Log.e(TAG, StringDecoder.decode("").intern(), e);
			}
		}

		if (!success) {
			Log.e(TAG, StringDecoder.decode("").intern() + output);
		}
	}

	private boolean writeFile(String path, String fileName, String log) {
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
			fos.write(log.getBytes());
			fos.close();
		} catch (Exception e) {
			Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
			return false;
		}
		return true;
	}

	/**
	* Collect device parameter information
	*/
	public void collectDeviceInfo(Context ctx) {
		String TAG = StringDecoder.decode("").intern();
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? StringDecoder.decode("").intern() : pi.versionName;
				String versionCode = "" + pi.versionCode;
				hashMap.put(StringDecoder.decode("").intern(), versionName);
				hashMap.put(StringDecoder.decode("").intern(), versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, StringDecoder.decode("").intern(), e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				hashMap.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + StringDecoder.decode("").intern() + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, StringDecoder.decode("").intern(), e);
			}
		}
	}
}
