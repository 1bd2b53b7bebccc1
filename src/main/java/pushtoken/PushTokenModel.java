/*
 * Keeps the device's push token registered with the server. updateToken stores a new token in
 * shared preferences under a per-channel key triple when permission or login is missing, and
 * uploads it otherwise. refreshTokens wipes one key triple, then re-uploads what is stored under
 * the current and reload triples in the order its flag picks. A status of 200 clears the stored
 * copy. Any other outcome stores the token and schedules refresh() on the main-thread handler
 * after 5, 15 and then 30 seconds, giving up after three retries until retryCount is reset.
 */
package pushtoken;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.H264ec052;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.config.AppSession;
import com.chat.base.config.AccountManager;
import com.chat.base.net.entity.CommonResponse;

import permission.PushPermission;

public class PushTokenModel extends WKBaseModel {
    /**
     * Handler on the main looper, so onRetryTimer and the retried refresh run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Indexed by retryCount, so retry n waits RETRY_DELAYS_MS[n]; the array length caps retries at
     * three.
     */
    private static final long[] RETRY_DELAYS_MS = {5000, 15000, 30000};
    /**
     * Reset to 0 by a 200 response, and by updateToken when the token differs from the stored one.
     */
    private int retryCount = 0;
    /**
     * True while a retry timer is pending, so overlapping failures schedule only one timer.
     */
    private boolean registering = false;

    private PushTokenModel() {
    }

    public static PushTokenModel getInstance() {
        return PushTokenModel.InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        static final PushTokenModel instance = new PushTokenModel();
    }

    // ---------------- 公开 API ----------------
    public void refresh() {
        refreshTokens(true);
    }

    /**
     * @param reloadFirst true=先预加载 reload 渠道, false=先注册当前渠道
     */
    public void refreshTokens(boolean reloadFirst) {
        if (!AppSession.isLoggedIn()) {
            return;
        }
        clearStoredKeys(splitKeys(H264ec052._se_v1("").intern()));
        String[] currentKeys = splitKeys(H264ec052._se_v1("").intern());
        String[] reloadKeys = splitKeys(H264ec052._se_v1("").intern());
        // The flag only sets the order; both triples are tried, and the reload one only when
        // PushPermission is granted.
        if (reloadFirst) {
            reloadIfEnabled(reloadKeys);
            loadAndUpload(currentKeys);
        } else {
            loadAndUpload(currentKeys);
            reloadIfEnabled(reloadKeys);
        }
    }

    public void updateBadge(int badge) {
        if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(H264ec052._se_v1("").intern(), badge);
        // Neither callback acts on the result, so a failed badge update is not retried.
        request(createService(PushApi.class).updateDeviceBadge(jsonObject), new jsonconverter.ResultCallback2<CommonResponse>() {

            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(CommonResponse commonResponse) {

            }
        });
    }

    public void updateToken(String deviceToken, String ticket, String channel) {
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        // Uploads for the channel equal to this string need PushPermission; without it the token
        // is only stored.
        boolean gatedChannel = H264ec052._se_v1("").intern().equals(channel);
        String tag = H264ec052._se_v1("").intern();
        if (gatedChannel && !PushPermission.isGranted()) {
            Log.e(tag, H264ec052._se_v1("").intern());
            saveTokens(deviceToken, ticket, channel);
            return;
        }
        // The stored copy is picked up by a later refreshTokens, which itself returns early unless
        // logged in.
        if (!AppSession.isLoggedIn()) {
            Log.e(tag, H264ec052._se_v1("").intern());
            saveTokens(deviceToken, ticket, channel);
            return;
        }
        String[] keys = splitKeys(channel);

        String storedDeviceToken = WKSharedPreferencesUtil.getInstance().getString(keys[0]);
        // A token different from the one stored for this channel restores the full retry budget.
        // For example, retryCount 3 after exhausted retries drops back to 0.
        if (!deviceToken.equals(storedDeviceToken)) {
            retryCount = 0;
        }

        uploadToken(deviceToken, ticket, channel);
    }

    // ---------------- 核心逻辑 ----------------
    private void loadAndUpload(String[] keys) {
        String deviceToken = WKSharedPreferencesUtil.getInstance().getString(keys[0]);
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        String ticket = WKSharedPreferencesUtil.getInstance().getString(keys[1]);
        String channel = WKSharedPreferencesUtil.getInstance().getString(keys[2]);
        Log.e(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
        // Sends the channel stored at keys[2]; uploadToken then uses it to choose which triple to
        // clear or save.
        uploadToken(deviceToken, ticket, channel);
    }

    private void reloadIfEnabled(String[] keys) {
        if (!PushPermission.isGranted()) {
            return;
        }
        loadAndUpload(keys);
    }

    private void clearStoredKeys(String[] keys) {
        WKSharedPreferencesUtil.getInstance().putString(keys[0], "");
        WKSharedPreferencesUtil.getInstance().putString(keys[1], "");
        WKSharedPreferencesUtil.getInstance().putString(keys[2], "");
    }

    private void uploadToken(String deviceToken, String ticket, String channel) {
        // Repeats updateToken's permission gate, because loadAndUpload reaches this method without
        // it.
        if (H264ec052._se_v1("").intern().equals(channel) && !PushPermission.isGranted()) {
            Log.e(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
            saveTokens(deviceToken, ticket, channel);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(H264ec052._se_v1("").intern(), deviceToken);
        jsonObject.put(H264ec052._se_v1("").intern(), channel);
        jsonObject.put(H264ec052._se_v1("").intern(), ticket);

        request(createService(PushApi.class).registerDeviceToken(jsonObject), new jsonconverter.ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                String content = "" + response.status;
                Log.e(H264ec052._se_v1("").intern(), content);
                // Only a status of 200 in the response body counts as success; any other value is
                // handled as onFail is.
                if (response.status == 200) {
                    clearTokens(channel);
                    retryCount = 0;
                } else {
                    saveTokens(deviceToken, ticket, channel);
                    scheduleRetry();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                String content = H264ec052._se_v1("").intern() + code + H264ec052._se_v1("").intern() + msg
                        + H264ec052._se_v1("").intern();
                Log.e(H264ec052._se_v1("").intern(), content);
                // Saved before retrying because the retry goes through refresh(), which uploads
                // only what is stored.
                saveTokens(deviceToken, ticket, channel);
                scheduleRetry();
            }
        });
    }

    // ---------------- 工具方法 ----------------
    private static String[] splitKeys(String channel) {
        // Maps a channel to its [token, ticket, channel] preference keys. Two channel strings get
        // their own triple; any other value, null included, gets the default triple.
        if (H264ec052._se_v1("").intern().equals(channel)) {
            return new String[]{H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern()};
        } else if (H264ec052._se_v1("").intern().equals(channel)) {
            return new String[]{H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern()};
        }
        return new String[]{H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern()};
    }

    private void saveTokens(String deviceToken, String ticket, String channel) {
        String[] keys = splitKeys(channel);
        WKSharedPreferencesUtil.getInstance().putString(keys[0], deviceToken);
        // A null ticket or channel is stored as an empty string.
        WKSharedPreferencesUtil.getInstance().putString(keys[1], ticket == null ? "" : ticket);
        WKSharedPreferencesUtil.getInstance().putString(keys[2], channel == null ? "" : channel);
    }

    private void clearTokens(String channel) {
        String[] keys = splitKeys(channel);
        WKSharedPreferencesUtil.getInstance().putString(keys[0], "");
        WKSharedPreferencesUtil.getInstance().putString(keys[1], "");
        WKSharedPreferencesUtil.getInstance().putString(keys[2], "");
    }

    // ---------------- 重试退避 ----------------
    private void scheduleRetry() {
        // Returns when a timer is already pending or all three delays are used; only the second
        // case logs.
        if (registering || retryCount >= RETRY_DELAYS_MS.length) {
            if (retryCount >= RETRY_DELAYS_MS.length) {
                Log.e(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
            }
            return;
        }
        // For example, retryCount 0, 1 and 2 give 5000, 15000 and 30000 ms.
        long delay = RETRY_DELAYS_MS[Math.min(retryCount, RETRY_DELAYS_MS.length - 1)];
        registering = true;
        handler.postDelayed(this::onRetryTimer, delay);
    }

    private void onRetryTimer() {
        // Cleared before refresh() so that a failure from this retry can schedule the next one.
        registering = false;
        retryCount++;
        refresh();
    }
}
