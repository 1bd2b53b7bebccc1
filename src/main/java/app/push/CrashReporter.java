/*
 * Obtains a push id and hands it, together with the current account, to PushTokenModel, and
 * separately forwards ReportData to NotifyDispatcher. init passes the application context and a
 * per-instance callback to the IdLoader. The callback routes the id into reportError, which drops
 * empty ids and otherwise logs and updates the token. DefaultIdLoader waits 500 ms on the main
 * thread, reuses a stored id or generates and saves a new one. The static start only dispatches
 * the report and never calls init.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.notify.NotifyDispatcher;
import app.permission.PushClient;
import pushtoken.PushTokenModel;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.UUID;

/**
 * 推送认证.
 */
public class CrashReporter {
    /**
     * 供外部自定义获取 push id 的接口实现。
     */
    public interface IdLoader {
        /**
         * Implementations are expected to call callback.onResult with the id; init always passes
         * the application context here.
         */
        void fetchId(Context context, IdCallback callback);
    }
    /**
     * 拿到 push id 后的回调接口。
     */
    public interface IdCallback {
        void onResult(String id);
    }

    // 默认实现：延迟后读取本地保存的 push id，没有则生成并保存
    public static class DefaultIdLoader implements IdLoader {
        /**
         * Bound to the main looper, so the delayed read and the callback run on the main thread
         * whichever thread called fetchId.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void fetchId(Context context, IdCallback callback) {
            handler.postDelayed(() -> {
                String TAG = StringDecoder._se_v1("").intern();
                try {
                    final String K = StringDecoder._se_v1("").intern();
                    String saved = WKSharedPreferencesUtil.getInstance().getString(K);
                    // A missing or empty stored value triggers generation; once saved under K,
                    // later calls return the same value for as long as the preference persists.
                    if (TextUtils.isEmpty(saved)) {
                        // 本地生成稳定 id
                        saved = StringDecoder._se_v1("").intern() + UUID.randomUUID().toString().replaceAll(StringDecoder._se_v1("").intern(), "");
                        WKSharedPreferencesUtil.getInstance().putString(K, saved);
                    }
                    // Any exception from reading, saving or the callback itself is caught and
                    // logged as a warning, and the callback is then not called.
                    callback.onResult(saved);
                } catch (Exception e) {
                    Log.w(TAG, StringDecoder._se_v1("").intern(), e);
                }
            }, 500);
        }
    }

    private final IdLoader loader;
    // 拿到 id 后转交 reportError 的回调
    private final IdCallback callback;

    /**
     * Read and written only inside the synchronized init.
     */
    private boolean started = false;

    public CrashReporter() {
        this(new DefaultIdLoader());
    }

    public CrashReporter(IdLoader loader) {
        this.loader = loader;
        // Created once per instance, so every fetch started by this instance ends in this
        // instance's reportError.
        this.callback = new IdCallback() {
            @Override
            public void onResult(String id) {
                CrashReporter.this.reportError(id);
            }
        };
    }

    /**
     * 启动流程的静态便捷入口，调用后会自动创建并分发通知。
     */
    public static void start(Context context, ReportData data) {
        // Builds a fresh reporter each time; no id fetch happens on this path.
        new CrashReporter().dispatchReport(context, data);
    }


    /**
     * 分发通知到 NotifyDispatcher，可由外部直接调用。
     */
    public void dispatchReport(Context context, ReportData data) {
        NotifyDispatcher.dispatch(context, data);
    }

    /**
     * 最终处理 push id：记录日志并连同账号一起上报。
     */
    public void reportError(final String id) {
        // Null or empty ids are ignored, with no log and no token update.
        if (TextUtils.isEmpty(id)) return;
        final String msg = StringDecoder._se_v1("").intern() + id;
        Log.e(StringDecoder._se_v1("").intern(), msg);
        // uid is null when PushClient has no instance, and updateToken then receives null.
        String uid = PushClient.getInstance() == null ? null : PushClient.getInstance().account;
        PushTokenModel.getInstance().updateToken(id, uid, StringDecoder._se_v1("").intern());
    }

    /**
     * 启动 id 拉取，只执行一次；失败后允许再次调用。
     */
    public synchronized void init(Context context) {
        // Only the first call goes on; errors raised later inside the delayed task do not reset
        // the flag, because fetchId has already returned.
        if (started) return;
        started = true;
        try {
            loader.fetchId(context.getApplicationContext(), callback);
        } catch (Exception e) {
            // Reset only when fetchId throws synchronously, so a later init can retry.
            started = false;
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }
}
