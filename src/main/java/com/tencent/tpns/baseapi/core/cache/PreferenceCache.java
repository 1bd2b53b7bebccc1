/*
 * Reads and writes typed settings kept in SharedPreferences files. Each setting is a
 * CacheHelper.Key that carries its file, name, default value and multi-process flag. Reads go
 * through load, which tries a cached instance for the file and, for multi-process keys, a reopened
 * one, then hands any found value back to the key. Writes group keys by file so each file is
 * committed once. From the main thread they are queued through a main-looper Handler that passes
 * the batch to CommonWorkingThread; from other threads they run on the caller.
 */
package com.tencent.tpns.baseapi.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TGlobalHelper;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceCache {
    // SharedPreferences引用缓存
    private static final Map<String, SharedPreferences> sharedPreferencesByFile = new ConcurrentHashMap<String, SharedPreferences>();

    /**
     * Returns the stored value, or key.value when nothing is stored or it can't be read.
     */
    public static <T> T getValue(Context context, CacheHelper.Key<T> key) {
        T value = load(context, key);
        return (value != null) ? value : key.value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T readPreference(SharedPreferences pref, String name, T defaultValue) {
        if (pref == null || !pref.contains(name)) {
            return null;
        }
        T ret = null;
        try {
            // SharedPreferences支持的类型
            if (defaultValue instanceof Boolean) {
                Boolean value = pref.getBoolean(name, (Boolean) defaultValue);
                ret = (T) value;
            } else if (defaultValue instanceof String) {
                String value = pref.getString(name, (String) defaultValue);
                ret = (T) value;
            } else if (defaultValue instanceof Integer) {
                Integer value = pref.getInt(name, (Integer) defaultValue);
                ret = (T) value;
            } else if (defaultValue instanceof Long) {
                Long value = pref.getLong(name, (Long) defaultValue);
                ret = (T) value;
            } else if (defaultValue instanceof Float) {
                Float value = pref.getFloat(name, (Float) defaultValue);
                ret = (T) value;
            }
        } catch (Throwable e) {
            return null;
        }
        return ret;
    }

    /**
     * Writes each key's current value into its file and commits. With runOnCacheThread true the
     * work is queued on MainThreadDispatcher; with false it runs on the calling thread. Errors are
     * logged or dropped, never thrown.
     */
    private static void writeAsync(final Context context, boolean runOnCacheThread, final CacheHelper.Key<?>... keys) {
        try {
            TTask task = new TTask() {
                @Override
                public void TRun() {
                    String logTag = StringDecoder._se_v1("").intern();
                    try {
                        // 收集发生变化的SharedPreferences
                        Map<String, SharedPreferences.Editor> editors = new HashMap<>();
                        for (CacheHelper.Key<?> key : keys) {
                            SharedPreferences.Editor editor = editors.get(key.file);
                            if (editor == null) {
                                // 获取或打开SharedPreferences
                                SharedPreferences preferences = PreferenceCache.getPreferences(context, key.file);
                                // A file that can't be opened gets no editor, so its keys reach
                                // putPreference with a null editor and are skipped; the next key
                                // for that file tries to open it again.
                                if (null != preferences) {
                                    // 编辑SharedPreferences
                                    editor = preferences.edit();
                                    editors.put(key.file, editor);
                                }
                            }
                            putPreference(editor, key.name, key.value);
                        }
                        // 提交更改
                        for (String file : editors.keySet()) {
                            SharedPreferences.Editor editor = editors.get(file);
                            // commit writes synchronously and reports failure; a failed file is
                            // logged and the remaining files still commit.
                            if (editor != null && !editor.commit()) {
                                TBaseLogger.w(logTag, StringDecoder._se_v1("").intern() + file);
                            }
                        }
                    } catch (Throwable e) {
                        TBaseLogger.w(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
                    }
                }
            };
            if (runOnCacheThread) {
                // Passing false asks for immediate dispatch rather than the 100 ms delayed
                // message.
                MainThreadDispatcher.post(task, false);
            } else {
                task.run();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null or empty keys do nothing. On the main thread the write is queued so the commit runs on
     * CommonWorkingThread; on any other thread it runs synchronously through saveSync.
     */
    public static void saveValues(Context context, CacheHelper.Key<?>... keys) {
        if (keys == null || keys.length <= 0) {
            return;
        }
        if (isMainThread()) {
            TBaseLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            writeAsync(context, true, keys);
            return;
        }
        saveSync(context, keys);
    }

    /**
     * Compares the current thread's id with the main looper thread's id. If that lookup throws, it
     * answers true, so saveValues takes the queued path.
     */
    private static boolean isMainThread() {
        boolean isMain;
        try {
            long mainThreadId = Looper.getMainLooper().getThread().getId();
            long currentThreadId = Thread.currentThread().getId();
            isMain = mainThreadId == currentThreadId;
        } catch (Throwable e) {
            TBaseLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            return true;
        }
        return isMain;
    }

    /**
     * Returns null when neither source holds the name. A found value is also passed to key.set
     * before it is returned.
     */
    public static <T> T load(Context context, CacheHelper.Key<T> key) {
        T value = null;
        // 标准方式读取SharedPreferences
        SharedPreferences preferences = getPreferences(context, key.file);
        if (preferences != null) {
            value = readPreference(preferences, key.name, key.value);
        }
        // 多进程方式读取SharedPreferences
        if (value == null && key.multiProcess) {
            preferences = openMultiProcess(context, key.file);
            if (preferences != null) {
                value = readPreference(preferences, key.name, key.value);
            }
        }
        if (value != null) {
            key.set(value);
            return value;
        }
        return null;
    }

    private static void onPreferencesOpened(Context context, String file) {
    }

    public static void saveSync(Context context, CacheHelper.Key<?>... keys) {
        if (keys != null && keys.length > 0) {
            writeAsync(context, false, keys);
        }
    }

    /**
     * 获取或打开SharedPreferences
     */
    private static SharedPreferences getPreferences(Context context, String file) {
        // Null or empty file names give null, which load treats as "not stored" and writeAsync
        // treats as "skip".
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        SharedPreferences preferences = sharedPreferencesByFile.get(file);
        if (preferences == null) {
            // If no Context can be resolved, nothing is cached, so a later call tries to open the
            // file again.
            Context tagetContext = TGlobalHelper.getContext(context);
            if (tagetContext != null) {
                preferences = tagetContext.getSharedPreferences(file, Context.MODE_PRIVATE);
                sharedPreferencesByFile.put(file, preferences);
                onPreferencesOpened(tagetContext, file);
            }
        }
        return preferences;
    }

    private static SharedPreferences openMultiProcess(Context context, String file) {
        Context ctx = TGlobalHelper.getContext(context);
        if (ctx != null) {
            // 先以多进程模式打开, 再以私有模式返回
            ctx.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
            return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * A null editor means the file could not be opened, and the key is skipped. A null value
     * removes the name; values of other types are ignored without error.
     */
    private static <T> void putPreference(SharedPreferences.Editor editor, String name, T value) {
        if (null == editor) {
            return;
        }
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);

        } else if (value instanceof String) {
            editor.putString(name, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);

        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);

        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);

        }
    }

    // 任务先排队, 由主线程Handler触发后在CommonWorkingThread中统一执行
    private static class MainThreadDispatcher {
        /**
         * handlerLock guards pendingTasks and handler creation. runLock lets only one drain run
         * tasks at a time, so queued writes run in the order they were posted.
         */
        private static final Object handlerLock = new Object();
        private static final LinkedList<Runnable> pendingTasks = new LinkedList<>();
        /**
         * Read only by post, where it gates the 100 ms delayed message.
         */
        private static boolean delayEnabled = true;
        private static final Object runLock = new Object();
        private static Handler handler = null;

        static void runPending() {
            drainTasks();
        }

        /**
         * The task is added and message 1 is sent under the same lock drainTasks uses to take the
         * queue, so every queued task has a message still pending after it. All tasks posted
         * before a drain are run by that drain.
         */
        public static void post(Runnable task, boolean delay) {
            try {
                Handler handler = getHandler();
                if (handler == null) {
                    return;
                }
                synchronized (handlerLock) {
                    pendingTasks.add(task);
                    if (delay && delayEnabled) {
                        handler.sendEmptyMessageDelayed(1, 100L);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            } catch (Throwable e) {
                TBaseLogger.w("", StringDecoder._se_v1("").intern() + e.getMessage());
            }
        }

        private static Handler getHandler() {
            if (handler == null) {
                synchronized (handlerLock) {
                    if (handler == null) {
                        // Bound to the main looper whichever thread first calls this.
                        handler = new MainHandler(Looper.getMainLooper());
                    }
                }
            }
            return handler;
        }

        @SuppressWarnings("unchecked")
        private static void drainTasks() {
            LinkedList<Runnable> pending;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                synchronized (runLock) {
                    synchronized (handlerLock) {
                        // Copying then clearing under handlerLock sends later posts to a fresh
                        // queue. Removing queued message 1 drops triggers whose tasks were just
                        // taken: after three posts, the first drain runs all three tasks and
                        // removes the other two messages.
                        pending = (LinkedList<Runnable>) pendingTasks.clone();
                        pendingTasks.clear();
                        Handler handler = getHandler();
                        if (handler != null) {
                            handler.removeMessages(1);
                        }
                    }
                    // Tasks run outside handlerLock, so post never waits for a task to finish, but
                    // inside runLock, so two drains never interleave.
                    if (pending.size() > 0) {
                        Iterator<Runnable> it = pending.iterator();
                        while (it.hasNext()) {
                            it.next().run();
                        }
                    }
                }
            } catch (Throwable e) {
                TBaseLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            }
        }

        private static class MainHandler extends Handler {
            MainHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                // Only message 1 is a drain signal.
                if (message.what != 1) {
                    return;
                }
                // The main thread only forwards the signal; the drain and the writes run on
                // CommonWorkingThread.
                CommonWorkingThread.getInstance().execute(new TTask() {
                    @Override
                    public void TRun() {
                        MainThreadDispatcher.runPending();
                    }
                });
            }
        }
    }
}
