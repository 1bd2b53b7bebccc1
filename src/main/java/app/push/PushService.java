/*
 * Decides how a push registration id is obtained and passes that loader to the CrashReporter base
 * class. When the manifest carries push meta-data, XgPushProvider registers with the XG push
 * library and delivers the resulting token to the caller's callback; otherwise DefaultIdLoader is
 * used. registerAlias separately binds a phone number through PushChannelManager. Failures from
 * the package manager and the push library are logged and swallowed, so the caller gets no result
 * rather than an exception.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.PushChannelManager;

public class PushService extends CrashReporter {

    public PushService(Context context) {
        // A null context stays null, which hasPushMetadata treats as having no meta-data, so the
        // default loader is chosen.
        super(createProvider(context == null ? null : context.getApplicationContext()));
    }

    /**
     * Missing or empty push meta-data leads to DefaultIdLoader after an info log; otherwise
     * XgPushProvider is returned.
     */
    private static IdLoader createProvider(Context applicationContext) {
        if (!hasPushMetadata(applicationContext)) {
            Log.i(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return new DefaultIdLoader();
        }
        return new XgPushProvider();
    }

    // True when the manifest meta-data holds a non-empty value under either of the two push keys.
    public static boolean hasPushMetadata(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return false;
            }
            // The second key is read only when the first is absent. An empty value under the first
            // key does not fall through and yields false. The value is stringified, so non-string
            // meta-data types also count.
            Object config = applicationInfo.metaData.get(StringDecoder.decode("").intern());
            if (config == null) {
                config = applicationInfo.metaData.get(StringDecoder.decode("").intern());
            }
            return config != null && !TextUtils.isEmpty(String.valueOf(config));
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            return false;
        }
    }

    public static void registerAlias(Context context, String phone) {
        // A null context or an empty phone is ignored without logging.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            PushChannelManager.setAlias(context.getApplicationContext(), phone);
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    public static class XgPushProvider implements IdLoader {

        private static boolean isGooglePlayAvailable(Context context) {
            if (context == null) {
                return false;
            }
            try {
                // 0 means the services are available
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            } catch (Exception ignored) {
                return false;
            }
        }

        /**
         * Finds this pid among the running processes and compares that process's name with the
         * package name. It assumes the main process when the list is unavailable, when the pid is
         * not listed, or when the lookup throws.
         */
        private static boolean isMainProcess(Context context) {
            try {
                int myPid = android.os.Process.myPid();
                ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode("").intern());
                if (manager == null || manager.getRunningAppProcesses() == null) {
                    return true;
                }
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == myPid) {
                        return TextUtils.equals(process.processName, context.getPackageName());
                    }
                }
            } catch (Exception e) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            }
            return true;
        }

        @Override
        public void fetchId(Context context, IdCallback callback) {
            // Null inputs return without calling back. The callback may also never fire when
            // registration fails or yields no token.
            if (context == null || callback == null) {
                return;
            }
            Context appContext = context.getApplicationContext();
            String tag = StringDecoder.decode("").intern();
            // Registration is skipped outside the main process, so other processes of the app do
            // not register.
            if (!isMainProcess(appContext)) {
                Log.i(tag, StringDecoder.decode("").intern());
                return;
            }
            try {
                // Other push channels are enabled only when Google Play services report success,
                // and registration proceeds either way.
                if (isGooglePlayAvailable(appContext)) {
                    try {
                        XGPushConfig.enableOtherPush(appContext, true);
                        Log.i(tag, StringDecoder.decode("").intern());
                    } catch (Exception xgError) {
                        Log.w(tag, StringDecoder.decode("").intern(), xgError);
                    }
                } else {
                    Log.i(tag, StringDecoder.decode("").intern());
                }
                XGPushManager.registerPush(appContext, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // A null payload becomes null rather than the text "null". An empty token
                        // falls back to the one stored in XGPushConfig, and the callback fires
                        // only with a non-empty token.
                        String token = data == null ? null : String.valueOf(data);
                        String tokenTag = StringDecoder.decode("").intern();
                        if (TextUtils.isEmpty(token)) {
                            try {
                                token = XGPushConfig.getToken(appContext);
                            } catch (Exception tokenError) {
                                Log.w(tokenTag, StringDecoder.decode("").intern(), tokenError);
                            }
                        }
                        if (!TextUtils.isEmpty(token)) {
                            callback.onResult(token);
                        } else {
                            Log.w(tokenTag, StringDecoder.decode("").intern());
                        }
                    }

                    @Override
                    public void onFail(Object data, int errCode, String errMsg) {
                        // Failure only logs the error code and message, and the callback is not
                        // invoked.
                        Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + errCode + StringDecoder.decode("").intern() + errMsg);
                    }
                });
            } catch (Exception e) {
                // Catches errors thrown synchronously while enabling channels or calling
                // registerPush; asynchronous failures arrive in onFail instead.
                Log.w(tag, StringDecoder.decode("").intern(), e);
            }
        }
    }
}
