/*
 * Keeps the IM connection alive from a single shared instance. start registers message and
 * connection-status listeners and counts started activities. It also schedules checkTask on the
 * main handler every 60 s. checkConnection requires login, a token and network. With no connection
 * it connects; otherwise, after a 60 s cooldown and a 3-minute grace after the last connected
 * callback, it reads a seconds timestamp from WKConnection by reflection. It reconnects if that
 * timestamp is over 150 s old. If the timestamp cannot be read, it reconnects when the app is in
 * the foreground and has been silent for 10 minutes. lastReconnectTime is shared by both
 * connection paths.
 */
package app.watchdog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.AccountManager;
import com.chat.base.config.AppSession;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.WKIMApplication;
import com.xinbida.wukongim.message.WKConnection;

import core.AppContext;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 连接守护器：定时检测 IM 连接是否失效并自动重连。
 *
 * 同时监听消息到达与连接状态回调，用于记录最近活动时间。
 */
public class ConnectionWatchdog {
    /**
     * Private, so the only instance is the one Holder creates.
     */
    private ConnectionWatchdog() {}
    private static final long CHECK_INTERVAL_MS = 60 * 1000;
    /**
     * Compared with a seconds difference: remote 1000 and now 1200 give 200, which is over 150, so
     * a reconnect follows.
     */
    private static final long READ_TIMEOUT_SEC = 150;
    // 重连冷却窗口（最小间隔）
    private static final long RECONNECT_BACKOFF_MS = 60 * 1000;
    // 静默兜底阈值（前台且 10 分钟内无任何消息/连接回调 → 可能连接假死，主动重连）
    private static final long SILENT_RECONNECT_THRESHOLD_MS = 10 * 60 * 1000;

    /**
     * Main looper, so checkTask and the lifecycle callbacks run on the same thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean started = false;
    /**
     * Holds the most recent value read from the reflected field; -1 until a read succeeds.
     */
    private volatile long lastRemoteTime = -1;
    /**
     * Wall-clock milliseconds, refreshed by markActivity on new messages and on connection
     * statuses 1 and 6.
     */
    private volatile long lastActivity = 0;
    private volatile long lastConnectedTime = 0;
    /**
     * Measured with elapsedRealtime, unlike the wall-clock fields, so the cooldown is unaffected
     * by clock changes; starting at 0 blocks checks only during the first minute after boot.
     */
    private volatile long lastReconnectTime = 0;
    private volatile int activityCount = 0; // Number of started activities (simple foreground indicator)

    // 反射缓存，只查找一次字段
    private Field reflectedTimeField;
    /**
     * Set before the lookup, so the field lookup is attempted once even if it fails;
     * fieldAvailable records the result.
     */
    private volatile boolean reflectionReady = false;
    private volatile boolean fieldAvailable = false;

    // 单例：Holder 持有实例
    private abstract static class Holder { static final ConnectionWatchdog INSTANCE = new ConnectionWatchdog(); }
    public static ConnectionWatchdog getInstance() { return Holder.INSTANCE; }

    /**
     * Reschedules itself after every run, even after an exception, so checks continue every 60 s;
     * only the removeCallbacks in start cancels it.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                checkConnection();
            } catch (Exception e) {
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private void reconnect(String reason) {
        String TAG = StringDecoder._se_v1("").intern();
        // Recorded before the attempt, so the cooldown also applies when reconnection throws.
        lastReconnectTime = SystemClock.elapsedRealtime();
        try {
            Log.e(TAG, StringDecoder._se_v1("").intern() + reason);
            WKConnection.getInstance().reconnection();
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Any delivery counts as activity; the list contents are not read.
     */
    private void onNewMessages(List messages) {
        markActivity();
    }

    private void onConnectionStatusChanged(int status, String reason) {
        // 仅状态 1 与 6 记为连接活动
        if (status == 1 || status == 6) {
            markActivity();
            lastConnectedTime = System.currentTimeMillis();
        }
    }

    /**
     * 反射读取 WKConnection 内部的时间戳（秒），读取失败返回 -1。
     */
    private long readRemoteTime() {
        try {
            if (!reflectionReady) {
                reflectionReady = true;
                try {
                    Field f = WKConnection.class.getDeclaredField(StringDecoder._se_v1("").intern());
                    f.setAccessible(true);
                    reflectedTimeField = f;
                    fieldAvailable = true;
                } catch (Exception fe) {
                    fieldAvailable = false;
                    Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), fe);
                }
            }
            if (fieldAvailable) {
                Field field = reflectedTimeField;
                if (field != null) {
                    // Caches the value in lastRemoteTime and returns it; callers treat it as
                    // seconds.
                    return lastRemoteTime = field.getLong(WKConnection.getInstance());
                }
            }
        } catch (Exception ignore) {
            // ignore
        }
        // Also returned when the lookup failed or the read threw; callers skip any value of 0 or
        // below.
        return -1;
    }

    /**
     * 启动看门狗模块：注册消息/连接监听，并排程周期检测
     */
    public void start() {
        String listenerKey = StringDecoder._se_v1("").intern();
        String TAG = StringDecoder._se_v1("").intern();
        // Repeated calls return here, so the listeners and lifecycle callbacks are registered
        // once.
        if (started) return;
        started = true;
        // Seeds both timestamps with the start time, so the 3-minute grace and the 10-minute
        // silence are counted from startup.
        lastConnectedTime = lastActivity = System.currentTimeMillis();
        try {
            WKIM.getInstance().getMsgManager().addOnNewMsgListener(listenerKey, messages -> onNewMessages(messages));
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }

        try {
            WKIM.getInstance().getConnectionManager().addOnConnectionStatusListener(listenerKey, (connectStatus, reasonCode) -> onConnectionStatusChanged(connectStatus, reasonCode));
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }

        // 前后台计数：activityCount > 0 表示应用有 Activity 处于前台，供静默兜底判断使用
        try {
            Application app = AppContext.getInstance().application;
            if (app != null) {
                // Registered only when the application is set; otherwise activityCount stays 0 and
                // the silence fallback never fires.
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) {}
                    @Override public void onActivityStarted(Activity a) {
                        activityCount++;
                    }
                    @Override public void onActivityResumed(Activity a) {}
                    @Override public void onActivityPaused(Activity a) {}
                    @Override public void onActivityStopped(Activity a) {
                        // Keeps the count from going negative when an activity stops without a
                        // counted start, for example one started before registration.
                        if (activityCount > 0) activityCount--;
                    }
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
                    @Override public void onActivityDestroyed(Activity a) {}
                });
            }
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
        // Removing first leaves exactly one pending checkTask.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_INTERVAL_MS);
    }

    public void markActivity() {
        lastActivity = System.currentTimeMillis();
    }

    /**
     * 短检查：仅按时间戳偏移判定是否需要重连
     */
    public void checkConnectionQuick() {
        String TAG = StringDecoder._se_v1("").intern();
        try {
            // Unlike checkConnection, this path skips the token check, the 3-minute grace and the
            // silence fallback, and never calls connect.
            if (!AppSession.isLoggedIn() || !WKIMApplication.getInstance().isNetworkConnected()) return;
            WKConnection conn = WKConnection.getInstance();
            if (conn.connectionIsNull() || conn.isReConnecting) return;
            // quick path respects same cooldown window
            if (SystemClock.elapsedRealtime() - lastReconnectTime < RECONNECT_BACKOFF_MS) return;
            long remoteTime = readRemoteTime();
            if (remoteTime > 0) {
                long now = System.currentTimeMillis();
                // Integer division drops milliseconds, so both sides are whole seconds.
                long offsetSeconds = now / 1000 - remoteTime;
                if (offsetSeconds > READ_TIMEOUT_SEC) {
                    reconnect(StringDecoder._se_v1("").intern());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * 定时检测的核心逻辑：读取时间戳偏移、连接状态与最近活动，触发必要的连接动作。
     */
    public void checkConnection() {
        String TAG = StringDecoder._se_v1("").intern();
        try {
            if (!AppSession.isLoggedIn()) return;
            if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) return;
            WKIMApplication app = WKIMApplication.getInstance();
            if (!app.isNetworkConnected()) return;

            WKConnection conn = WKConnection.getInstance();

            // With no connection object it calls connect, not reconnect, under the same cooldown.
            if (conn.connectionIsNull()) {
                connectWithThrottle(StringDecoder._se_v1("").intern());
                return;
            }

            if (conn.isReConnecting) return;
            // 重连冷却期内不进行任何判定
            if (SystemClock.elapsedRealtime() - lastReconnectTime < RECONNECT_BACKOFF_MS) return;

            long now = System.currentTimeMillis();
            // 最近一次连接回调后 3 分钟内不做判定
            if (now - lastConnectedTime < 180_000L) return;

            // 方式 1：连接内部时间戳偏移过大 → 连接失效
            long remoteTime = readRemoteTime();

            if (remoteTime > 0) {
                long offsetSeconds = now / 1000 - remoteTime;
                if (offsetSeconds > READ_TIMEOUT_SEC) {
                    reconnect(StringDecoder._se_v1("").intern() + offsetSeconds + StringDecoder._se_v1("").intern());
                    return;
                }
            } else if (activityCount > 0 && now - lastActivity > SILENT_RECONNECT_THRESHOLD_MS) {
                // 方式 2：取不到时间戳时，前台且长时间无活动则强制重连
                reconnect(StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }

    private void connectWithThrottle(String reason) {
        String TAG = StringDecoder._se_v1("").intern();
        // Checks the cooldown itself, while reconnect relies on its callers, but both update the
        // same timestamp.
        if (SystemClock.elapsedRealtime() - lastReconnectTime < RECONNECT_BACKOFF_MS) return;
        lastReconnectTime = SystemClock.elapsedRealtime();
        try {
            Log.e(TAG, StringDecoder._se_v1("").intern() + reason);
            WKIM.getInstance().getConnectionManager().connection();
        } catch (Exception e) {
            Log.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }
}
