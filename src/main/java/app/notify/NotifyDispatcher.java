/*
 * Turns a push report into a system notification. dispatch handles a revoke report by cancelling
 * the shown entry and forgetting its id in PushDedupCache, then drops repeats through that cache,
 * then asks shouldNotify. shouldNotify checks account settings, the open chat, an
 * EventBus-answered mute and channel mute. shouldNotify may rewrite the report's level, and
 * dispatch then reads that level to decide whether to hide the body.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import app.push.ReportData;
import bus.EventBus;
import core.AppContext;
import v4.NotificationHelper;

/**
 * 通知分发：撤回、去重、免打扰判定与展示。
 */
public abstract class NotifyDispatcher {

    /**
     * 通知分发总入口。
     */
    public static void dispatch(Context context, ReportData reportData) {
        String TAG = H264ec052._se_v1("").intern();

        if (context == null || reportData == null) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();

            // 撤回：取消通知栏条目并移除去重记录
            if (reportData.hasSpecialTag()) {
                // A revoke without a name changes nothing but still returns; removing the id lets
                // that id be shown again later.
                if (reportData.hasName()) {
                    NotificationHelper.cancelNotification(appContext, reportData.name);
                    PushDedupCache.removeEntry(reportData.id);
                }
                return;
            }

            // 去重
            if (reportData.isTagEmpty() && PushDedupCache.isDuplicate(reportData.id)) {
                Log.e(TAG, H264ec052._se_v1("").intern() + reportData.id);
                return;
            }

            // Runs before finalContent is built because shouldNotify may replace data.level.
            if (!shouldNotify(reportData)) return;

            String title = reportData.title;
            String content = reportData.content;

            String finalTitle = TextUtils.isEmpty(title) ? NotificationHelper.getAppName(appContext) : title;
            // The body is shown only if enabled is false, level is not 0 and content is non-empty;
            // e.g. level 2 rewritten to a detail setting of 0 shows a fixed string instead.
            String finalContent = (reportData.enabled || reportData.level == 0 || TextUtils.isEmpty(content))
                    ? H264ec052._se_v1("").intern()
                    : content;

            NotificationHelper.showNotification(appContext, finalTitle, finalContent, reportData.id, reportData.name, reportData.type);
        } catch (Exception e) {
            Log.w(TAG, H264ec052._se_v1("").intern(), e);
        }
    }

    /**
     * 全局免打扰开关。
     */
    private static boolean isMutedGlobally() {
        try {
            Object mute = EventBus.getInstance().post(H264ec052._se_v1("").intern(), null);
            // Only a Boolean true counts as muted; any other answer or a failure means not muted.
            return (mute instanceof Boolean) && (Boolean) mute;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 免打扰判定，命中任一规则即返回 false（不弹通知）。
     */
    public static boolean shouldNotify(ReportData data) {
        String TAG = H264ec052._se_v1("").intern();
        if (data == null) return false;
        try {
            UserInfoEntity info = com.chat.base.config.AccountManager.getInstance().getUserInfo();
            if (info != null && info.setting != null) {
                UserInfoSetting userInfoSetting = info.setting;
                // 关闭新消息通知
                if (userInfoSetting.new_msg_notice == 0) {
                    return false;
                }
                // Levels 0 and 1 stay; any other level is overwritten on the caller's object with
                // msg_show_detail.
                if (data.level == 0 || data.level == 1) {
                    // 正常
                } else {
                    data.level = userInfoSetting.msg_show_detail;
                }
            }
            // 当前对话不弹通知
            String currentChatId = AppContext.getInstance().currentChannelId;
            // Suppressed only when both ids are non-empty and equal.
            if (!TextUtils.isEmpty(currentChatId) && !TextUtils.isEmpty(data.url) && currentChatId.equals(data.url)) {
                return false;
            }
            // 全局免打扰
            if (data.hasName() && isMutedGlobally()) {
                // The global mute silences only the chat whose id, from a second EventBus query,
                // equals data.name.
                Object mutedChatId = EventBus.getInstance().post(H264ec052._se_v1("").intern(), null);
                if (mutedChatId instanceof String && data.name.equals(mutedChatId)) {
                    return false;
                }
            }
            // 频道静音
            if (data.hasName()) {
                try {
                    WKChannel ch = WKIM.getInstance().getChannelManager().getChannel(data.name, data.type);
                    // A lookup failure is logged and counts as not muted.
                    if (ch != null && ch.mute == 1) {
                        return false;
                    }
                } catch (Exception e) {
                    Log.w(TAG, H264ec052._se_v1("").intern(), e);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, H264ec052._se_v1("").intern(), e);
        }
        // Errors fall through to here, so failures favour showing the notification.
        return true;
    }
}
