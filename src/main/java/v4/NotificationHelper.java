/*
 * Shows one high-priority notification per channel key and keeps a grouped summary notification in
 * sync with it. showNotification gets a tap target from buildIntent, which falls back to
 * getLaunchIntent, and hands the built notification to app.util.NotificationHelper. It then calls
 * saveRecent, which updates two newline-joined lists in shared preferences (recent keys and recent
 * titles) and calls showSummary. cancelNotification removes a key from the key list and also
 * refreshes the summary. Notification ids come from hashing the key, so the same key always maps
 * to the same id and replaces the earlier notification.
 */
package v4;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知展示工具类。
 * <p>
 * 职责：
 * - 展示系统通知（按 channelId 去重）
 * - 构建点击跳转 Intent（指定页面或启动页）
 * - 管理通知栏聚合摘要（InboxStyle，列出最近通知标题）
 * </p>
 */
public abstract class NotificationHelper {

    /** 摘要通知使用的固定 ID */
    private static final int SUMMARY_ID = 991371402;

    /** 最近通知标题列表最多保留 5 项 */
    private static final int SUMMARY_MAX_APPS = 5;

    /**
     * 构建通知点击跳转的 Intent。
     * 优先构造携带 channelId 和 channelType 参数的页面跳转，
     * 构造失败时降级到应用首页 Intent。
     *
     * @param ctx         上下文
     * @param channelId   通知携带的频道 ID（为空时直接跳转首页）
     * @param channelType 通知携带的频道类型
     * @param notificationId 附加字符串参数（非空时写入 Intent）
     * @return 跳转目标 Intent
     */
    public static Intent buildIntent(Context ctx, String channelId, byte channelType, String notificationId) {
        // An empty or null channelId skips the explicit activity and returns the launch intent,
        // which may itself be null.
        if (TextUtils.isEmpty(channelId)) return getLaunchIntent(ctx);
        try {
            Intent i = new Intent();
            i.setClassName(ctx.getPackageName(), StringDecoder.decode("").intern());
            // CLEAR_TOP with SINGLE_TOP lets an existing instance of the target activity receive
            // the intent instead of stacking a copy. NEW_TASK allows starting it from the
            // application context that callers pass.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(StringDecoder.decode("").intern(), channelId);
            i.putExtra(StringDecoder.decode("").intern(), channelType);
            if (!TextUtils.isEmpty(notificationId)) i.putExtra(StringDecoder.decode("").intern(), notificationId);
            return i;
        } catch (Exception e) {
            // If building the explicit intent throws, the method falls back to the launch intent.
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            return getLaunchIntent(ctx);
        }
    }

    /**
     * 取消指定 notificationId 对应的单条通知，并刷新摘要通知。
     *
     * @param ctx            上下文
     * @param notificationId 通知去重键
     */
    public static void cancelNotification(Context ctx, String notificationId) {
        // A null context or empty id does nothing.
        if (ctx == null || TextUtils.isEmpty(notificationId)) return;
        try {
            Context appCtx = ctx.getApplicationContext();
            // The id is rebuilt with the same hash that showNotification applies to channelId, so
            // only the key used when showing matches that notification. The key is removed from
            // the list before showSummary runs, so the summary count reflects the removal.
            app.util.NotificationHelper.Companion.cancelNotification(appCtx, getNotificationId(notificationId));
            removeFromList(appCtx, notificationId);
            showSummary(appCtx);
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }


    public static String firstNonEmpty(String... s) {
        // Returns the first argument that is neither null nor empty, or null if no argument
        // qualifies.
        for (String x : s) if (!TextUtils.isEmpty(x)) return x;
        return null;
    }

    /** 获取应用名称 */
    public static String getAppName(Context ctx) {
        try {
            return ctx.getPackageManager()
                    .getApplicationLabel(ctx.getApplicationInfo())
                    .toString();
        } catch (Exception ignore) {
            return StringDecoder.decode("").intern();
        }
    }

    /**
     * 获取应用启动 Intent，用于通知点击后打开应用首页。
     *
     * @param ctx 上下文
     * @return 启动 Intent，获取失败返回 null
     */
    public static Intent getLaunchIntent(Context ctx) {
        try {
            // Returns null when the package has no launcher activity or the lookup throws.
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return intent;
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
        return null;
    }

    /** 返回摘要通知的固定 ID */
    public static int getSummaryId() {
        return SUMMARY_ID;
    }

    /**
     * 展示通知。
     * <p>
     * 流程：
     * <ol>
     *   <li>按 channelId 哈希生成通知 ID（相同 ID 会覆盖原通知）</li>
     *   <li>构造跳转 Intent，失败则降级到启动页</li>
     *   <li>展示后将 channelId 和标题写入 SharedPreferences 用于摘要聚合</li>
     *   <li>触发摘要通知更新</li>
     * </ol>
     *
     * @param ctx            应用或 Activity Context
     * @param title          通知标题（空时用应用名）
     * @param body           通知正文
     * @param notificationId 附加标识，写入跳转 Intent
     * @param channelId      频道 ID，同时作为去重/聚合键
     * @param channelType    频道类型字节
     */
    public static void showNotification(Context ctx, String title, String body, String notificationId, String channelId, byte channelType) {
        if (ctx == null) return;
        try {
            Context appCtx = ctx.getApplicationContext();

            // An empty title becomes the app name, and a null body becomes an empty string, so the
            // builder never receives null text.
            String safeTitle = TextUtils.isEmpty(title) ? getAppName(appCtx) : title;
            String safeBody = TextUtils.isEmpty(body) ? "" : body;

            Intent intent = buildIntent(appCtx, channelId, channelType, notificationId);

            // Every notification shown here uses this same high-importance channel spec.
            app.util.NotificationHelper.NotificationChannelSpec spec = new app.util.NotificationHelper.NotificationChannelSpec(
                    StringDecoder.decode("").intern(), StringDecoder.decode("").intern(),
                    NotificationManager.IMPORTANCE_HIGH, null, 0, null, null
            );
            NotificationCompat.Builder b = app.util.NotificationHelper.Companion.buildNotification(appCtx, spec, safeTitle, safeBody, intent);
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(safeBody));
            // For the summary built in showSummary to collapse these notifications, its group key
            // must equal the one set here.
            b.setGroup(StringDecoder.decode("").intern());
            int icon = appCtx.getApplicationInfo().icon;
            // A resource id of 0 means the app has no icon, so the builder's own small icon is
            // kept.
            if (icon != 0) b.setSmallIcon(icon);
            // The id is derived from channelId, so a new message on the same channel replaces the
            // earlier one.
            app.util.NotificationHelper.Companion.showNotification(appCtx, getNotificationId(channelId), b.build());

            // Runs only if showing succeeded. An exception above skips recording, so the summary
            // does not count a notification that was never shown.
            saveRecent(appCtx, channelId, safeTitle);
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    /** 按 notificationId 生成稳定的通知 ID（正整数，0 兜底为 1） */
    public static int getNotificationId(String notificationId) {
        // With no key, the id is time based; currentTimeMillis is positive, so the modulo gives a
        // value from 0 to MAX_VALUE-1. Such notifications never replace each other and cannot
        // later be cancelled by key.
        if (TextUtils.isEmpty(notificationId)) return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        int h = (StringDecoder.decode("").intern() + notificationId).hashCode();
        // Clearing the sign bit keeps the id non-negative. For example, a hash of -5 becomes
        // 2147483643, and a hash of 0 is then mapped to 1.
        h = h & 0x7FFFFFFF;
        return h == 0 ? 1 : h;
    }


    /**
     * 将 notificationId 和通知标题写入 SharedPreferences 的有序列表，
     * 随后刷新摘要通知。
     */
    private static void saveRecent(Context ctx, String notificationId, String title) {
        // Notifications shown without a key are not recorded, so they do not count toward the
        // summary.
        if (TextUtils.isEmpty(notificationId)) return;
        String recentKey = StringDecoder.decode("").intern();
        List<String> ids = loadStringList(recentKey);
        // A key already present keeps its position. Only new keys are inserted at the front.
        if (!ids.contains(notificationId)) {
            ids.add(0, notificationId);
        }
        saveList(recentKey, ids);

        String appsKey = StringDecoder.decode("").intern();
        List<String> apps = loadStringList(appsKey);
        // Removing and then reinserting moves a repeated title to the top. For example,
        // [A,B,C,D,E] plus F becomes [F,A,B,C,D,E], and trimming then drops E.
        apps.remove(title);
        apps.add(0, title);
        while (apps.size() > SUMMARY_MAX_APPS) {
            apps.remove(apps.size() - 1);
        }
        saveList(appsKey, apps);
        // The summary is refreshed only after both lists have been written.
        showSummary(ctx);
    }

    /** 从 notificationId 列表中移除指定项并更新 SharedPreferences */
    private static void removeFromList(Context ctx, String notificationId) {
        String recentKey = StringDecoder.decode("").intern();
        List<String> ids = loadStringList(recentKey);
        // Removes the first match only; an absent key leaves the list unchanged. The title list is
        // not touched, so titles of cancelled notifications stay in the summary lines until newer
        // titles push them out.
        ids.remove(notificationId);
        saveList(recentKey, ids);
    }

    /**
     * 展示或取消摘要通知。
     * 仅当通知数量超过 1 条时才展示聚合摘要；否则取消已有摘要。
     */
    private static void showSummary(Context ctx) {
        String countSuffix = StringDecoder.decode("").intern();
        try {
            List<String> ids = loadStringList(StringDecoder.decode("").intern());
            int summaryId = getSummaryId();
            // The count comes from the key list, not the title list. With 0 or 1 keys, any
            // existing summary is cancelled.
            if (ids.size() < 2) {
                // 只有 1 条或 0 条通知时，不需要聚合摘要
                app.util.NotificationHelper.Companion.cancelNotification(ctx, summaryId);
                return;
            }

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            List<String> apps = loadStringList(StringDecoder.decode("").intern());
            for (String a : apps) {
                style.addLine(a);
            }
            // The summary heading is the key count followed by the fixed suffix; for example, 3
            // keys gives "3" plus the suffix.
            style.setBigContentTitle(ids.size() + countSuffix);

            NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, StringDecoder.decode("").intern())
                    .setSmallIcon(ctx.getApplicationInfo().icon != 0
                            ? ctx.getApplicationInfo().icon
                            : android.R.drawable.ic_dialog_info)
                    .setContentTitle(getAppName(ctx))
                    .setContentText(ids.size() + countSuffix)
                    .setStyle(style)
                    .setGroup(StringDecoder.decode("").intern())
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setContentIntent(null)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            Intent intent = getLaunchIntent(ctx);
            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent on
                // every call. FLAG_IMMUTABLE is required when targeting Android 12 or later.
                PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                b.setContentIntent(pi);
            }
            // The fixed SUMMARY_ID makes each call replace the previous summary.
            app.util.NotificationHelper.Companion.showNotification(ctx, summaryId, b.build());
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    private static List<String> loadStringList(String key) {
        // Always returns a new mutable list, which callers edit in place. A missing value, empty
        // pieces, or a read error give fewer items or an empty list.
        List<String> result = new ArrayList<>();
        try {
            String stored = WKSharedPreferencesUtil.getInstance().getString(key);
            if (!TextUtils.isEmpty(stored)) {
                String[] parts = stored.split(StringDecoder.decode("").intern());
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        result.add(part);
                    }
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    private static void saveList(String key, List<String> list) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String item : list) {
                // Line breaks inside an item become spaces so that the item cannot split into
                // extra entries when read back. Write errors are swallowed, leaving the previously
                // stored value.
                String s = item.replace('\n', ' ').replace('\r', ' ');
                if (sb.length() > 0) sb.append('\n');
                sb.append(s);
            }
            WKSharedPreferencesUtil.getInstance().putString(key, sb.toString());
        } catch (Exception ignore) {}
    }
}
