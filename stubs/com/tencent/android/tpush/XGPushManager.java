// Stand-in for the push SDK's entry point (the SDK is not served here): registerPush keeps the app context and
// records the app as registered (for the push service's dispatcher) and starts the vendor channels; a vendor channel's register result is handed to the app as a broadcast.
// With a callback it also registers the device with the push service's GUID server, on the SDK's worker thread, and
// hands the callback the token it answers, or the registration's error code.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.tpns.baseapi.base.device.GUIDInfo;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.core.json.GuidRegister;

public class XGPushManager {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void registerPush(Context ctx) {
        context = ctx.getApplicationContext();
        CacheManager.addRegisterInfo(new RegisterEntity(XGPushConfig.getAccessId(context), context.getPackageName()));
        PushChannelManager manager = PushChannelManager.getInstance(context);
        manager.startPrimaryChannel();
        manager.startFcmChannel();
    }

    public static void registerPush(Context ctx, XGIOperateCallback callback) {
        registerPush(ctx);
        Context appContext = context;
        CommonWorkingThread.getInstance().execute(new TTask() {
            @Override
            public void TRun() {
                GUIDInfo info = GuidRegister.requestGuid(appContext, 0, null, null);
                if (info.isError()) {
                    callback.onFail(null, info.errCode, info.result);
                } else {
                    callback.onSuccess(info.token, 0);
                }
            }
        });
    }

    public static void onOtherPushRegister(Context ctx, Intent intent) {
        ctx.sendBroadcast(intent);
    }
}
