/*
 * Wraps TLogger with an on/off switch and a priority threshold. The public info, warn, logError,
 * debug and error methods check enabled first. The print methods then compare level with Android
 * log priorities: 3 debug, 4 info, 5 warn, 6 error. Both constructors set level to 2 and nothing
 * here changes it, so every threshold passes. Text messages are prefixed with caller details taken
 * from the current stack.
 */
package com.tencent.android.tpush.stat.device;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;

public final class StatLogger {

	private boolean enabled = true; // 总开关
	private String tag; // 标签
	private int level = 2; // 级别 (Android 日志优先级)

	public StatLogger() {
		tag = StringDecoder.decode("").intern();
		enabled = true;
		level = 2;
	}

	public StatLogger(String tag) {
		enabled = true;
		level = 2;
		this.tag = tag;
	}

	/**
	 * Scans the stack from the top and takes the first frame that is not native and belongs to
	 * neither Thread nor this class, which is the code that called the logger. Returns null if no
	 * such frame exists.
	 */
	private String getCallerInfo() {
		StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
		if (stackTraces == null) {
			return null;
		}
		for (StackTraceElement e : stackTraces) {
			if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e.getClassName().equals(StatLogger.class.getName())) {
				return StringDecoder.decode("").intern() + Thread.currentThread().getName() + StringDecoder.decode("").intern() + Thread.currentThread().getId() + StringDecoder.decode("").intern() + e.getFileName() + StringDecoder.decode("").intern()
						+ e.getLineNumber() + StringDecoder.decode("").intern();
			}
		}
		return null;
	}

	public void printInfo(Object message) {
		if (this.level <= 4) {
			String text = getCallerInfo();
			// When no caller frame was found, the bare message is logged.
			text = text == null ? message.toString() : (text + StringDecoder.decode("").intern() + message);
			TLogger.i(this.tag, text);
		}
	}

	public void printThrowable(Throwable tr) {
		if (this.level <= 6) {
			// Throwables are logged with an empty message and no caller prefix.
			TLogger.e(this.tag, "", tr);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void info(Object message) {
		if (isEnabled()) {
			printInfo(message);
		}
	}

	public void error(Throwable e) {
		if (isEnabled()) {
			printThrowable(e);
		}
	}

	public void printWarn(Object message) {
		if (this.level <= 5) {
			String text = getCallerInfo();
			text = text == null ? message.toString() : (text + StringDecoder.decode("").intern() + message);
			TLogger.w(this.tag, text);
		}
	}

	public void warn(Object message) {
		if (isEnabled()) {
			printWarn(message);
		}
	}

	public void printError(Object message) {
		if (this.level <= 6) {
			String text = getCallerInfo();
			text = text == null ? message.toString() : (text + StringDecoder.decode("").intern() + message);
			TLogger.e(this.tag, text);
		}
	}

	public void logError(Object message) {
		if (isEnabled()) {
			printError(message);
		}
	}

	public void printDebug(Object message) {
		if (this.level <= 3) {
			String text = getCallerInfo();
			text = text == null ? message.toString() : (text + StringDecoder.decode("").intern() + message);
			TLogger.d(this.tag, text);
		}
	}

	public void debug(Object message) {
		if (isEnabled()) {
			printDebug(message);
		}
	}

}
