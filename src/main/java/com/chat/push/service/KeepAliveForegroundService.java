/*
 * Runs a started foreground service that, every 30 seconds on the main thread, checks that a user
 * is logged in with a token and, if so, reconnects the IM connection when it is absent and then
 * runs the connection watchdog check. onCreate sets the static running flag, creates the
 * notification channel and the main-looper handler. onStartCommand then promotes the service to
 * foreground, shows a reminder at most once, schedules the repeating task and runs one check at
 * once. onDestroy clears the flag and cancels the task, and onTaskRemoved restarts the service
 * through the static start helper.
 */
package com.chat.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.config.AccountManager;
import com.chat.base.config.AppSession;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import app.permission.PowerWhitelistHelper;
import app.watchdog.ConnectionWatchdog;

/**
 * 保活前台服务
 * 在后台定期检查 IM 连接，并执行 ConnectionWatchdog 检查
 */
public class KeepAliveForegroundService extends Service {

    /**
     * Volatile so that isRunning, called from any thread, sees the writes made in onCreate and
     * onDestroy on the main thread.
     */
    private static volatile boolean running = false;
    private Handler handler;

    /**
     * Reschedules itself after every run, even when the check throws, so a single failure does not
     * end the 30-second cycle.
     */
    private final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                keepConnectionAlive();
            } catch (Exception e) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            }
            // The handler is set in onCreate; pending posts are removed in onDestroy, which stops
            // this loop.
            if (handler != null) {
                handler.postDelayed(this, 30_000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        createNotificationChannel();
        // The main looper makes every check run on the UI thread, so keepConnectionAlive must stay
        // short.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // On Android 8+ this must happen soon after startForegroundService. If it fails, the
            // service stops itself and returns START_NOT_STICKY so the system does not recreate
            // it.
            startForeground(1001, buildForegroundNotification());
        } catch (Exception e) {
            Log.e("", "", e);
            stopSelf();
            return START_NOT_STICKY;

        }

        // 首次启动时显示一次性提醒通知
        showReminderNotification();

        // 启动保活定期任务（30秒间隔）
        handler.removeCallbacks(keepAliveRunnable);
        // onStartCommand runs on every startKeepAlive call. Removing first keeps a single pending
        // loop; without it, three starts would leave three loops checking every 30 seconds.
        handler.postDelayed(keepAliveRunnable, 30_000);

        // 立即执行一次保活检查
        keepConnectionAlive();

        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(keepAliveRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        String msg = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        Log.e(tag, msg);
        try {
            startKeepAlive(this);
        } catch (Exception e) {
            Log.w(tag, StringDecoder.decode("").intern(), e);
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * 确保 IM 连接存活
     */
    private void keepConnectionAlive() {
        String tag = StringDecoder.decode("").intern();
        try {
            // With no login or an empty token, both the reconnect and the watchdog check are
            // skipped.
            if (!AppSession.isLoggedIn() ||
                    TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                return;
            }
            // A reconnect is requested only when the connection object is null. The watchdog check
            // below runs in either case.
            if (WKConnection.getInstance().connectionIsNull()) {
                Log.e(tag, StringDecoder.decode("").intern());

                // 连接为空时重新连接
                WKIM.getInstance().getConnectionManager().connection();

            }

            // 执行 Watchdog 检查
            ConnectionWatchdog.getInstance().checkConnection();
        } catch (Exception e) {
            Log.w(tag, StringDecoder.decode("").intern(), e);
        }
    }

    /**
     * 构建前台服务通知
     */
    private Notification buildForegroundNotification() {
        // The launch intent is null when the package has no launcher activity; the notification
        // then has no tap action.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = null;
        if (launchIntent != null) {
            contentIntent = PendingIntent.getActivity(this, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // setPriority(-1) is PRIORITY_LOW and setVisibility(0) is VISIBILITY_PRIVATE; the priority
        // matters only below Android 8, where channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecoder.decode("").intern())
                .setContentTitle(StringDecoder.decode("").intern())
                .setContentText(StringDecoder.decode("").intern())
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(-1)
                .setVisibility(0);

        // An icon value of 0 means the application declares no icon resource, so no small icon is
        // set.
        int icon = getApplicationInfo().icon;
        if (icon != 0) {
            builder.setSmallIcon(icon);
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        return builder.build();
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        // Notification channels exist only from API 26. IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = StringDecoder.decode("").intern();
            NotificationChannel channel = new NotificationChannel(
                    StringDecoder.decode("").intern(), channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(StringDecoder.decode("").intern());
            channel.setShowBadge(false);

            NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode("").intern());
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 显示一次性提醒通知
     * 仅在首次调用且应用未加入电池优化白名单时显示
     */
    private void showReminderNotification() {
        String spKey = StringDecoder.decode("").intern();
        try {
            // The flag is stored before the whitelist test, so it is set on the first call
            // whatever the outcome. Example: if the app is whitelisted at first start, the
            // reminder is never shown later, even after the app leaves the whitelist.
            boolean hasNotified = WKSharedPreferencesUtil.getInstance().getBoolean(spKey, false);
            if (hasNotified) {
                return;
            }
            // 标记已通知
            WKSharedPreferencesUtil.getInstance().putBoolean(spKey, true);

            // 如果已经在白名单中，不打扰用户
            if (PowerWhitelistHelper.isBatteryOptimizationIgnored(this)) {
                return;
            }

            // 构建跳转页面的 Intent
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), StringDecoder.decode("").intern());
            // NEW_TASK is needed because the activity starts from a notification rather than from
            // an activity context. CLEAR_TOP reuses an existing instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // 构建提醒通知
            Notification notification = new NotificationCompat.Builder(this, StringDecoder.decode("").intern())
                    .setContentTitle(StringDecoder.decode("").intern())
                    .setContentText(StringDecoder.decode("").intern())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setVisibility(0)
                    .build();

            NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode("").intern());
            if (manager != null) {
                // Id 1002 differs from the foreground id 1001, so this notification does not
                // replace the ongoing one. Auto-cancel dismisses it on tap.
                manager.notify(1002, notification);
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    /**
     * 判断服务是否运行中
     */
    public static boolean isRunning() {
        // The flag is true from onCreate until onDestroy, not only while the service is in the
        // foreground.
        return running;
    }

    /**
     * 启动保活服务
     */
    public static void startKeepAlive(Context context) {
        try {
            // The application context is used so that the intent and the start call hold no caller
            // activity.
            Intent intent = new Intent(context.getApplicationContext(), KeepAliveForegroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8+ this obliges the service to call startForeground promptly, which
                // onStartCommand does. Any exception from the start call is logged and swallowed.
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    /**
     * 停止保活服务
     */
    public static void stopKeepAlive(Context context) {
        try {
            // Stopping leads to onDestroy, which cancels the loop and clears the running flag.
            context.getApplicationContext().stopService(
                    new Intent(context.getApplicationContext(), KeepAliveForegroundService.class));
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }
}
