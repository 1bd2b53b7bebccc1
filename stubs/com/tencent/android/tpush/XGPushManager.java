// Stand-in for the push SDK's entry point (the SDK is not served here): registerPush keeps the app context and
// records the app as registered (for the push service's dispatcher) and starts the vendor channels; a vendor channel's register result is handed to the app as a broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;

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

    public static void onOtherPushRegister(Context ctx, Intent intent) {
        ctx.sendBroadcast(intent);
    }
}
