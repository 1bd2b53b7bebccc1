// Stand-in for the push SDK's entry point (the SDK is not served here): registerPush keeps the app context and
// starts the vendor channels; a vendor channel's register result is handed to the app as a broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.channel.PushChannelManager;

public class XGPushManager {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void registerPush(Context ctx) {
        context = ctx.getApplicationContext();
        PushChannelManager manager = PushChannelManager.getInstance(context);
        manager.startPrimaryChannel();
        manager.startFcmChannel();
    }

    public static void onOtherPushRegister(Context ctx, Intent intent) {
        ctx.sendBroadcast(intent);
    }
}
