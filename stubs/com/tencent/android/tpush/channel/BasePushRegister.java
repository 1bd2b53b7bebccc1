// Stand-in for the push SDK's vendor channel type (the SDK is not served here): what PushChannelManager calls
// on each channel.
package com.tencent.android.tpush.channel;

import android.content.Context;

public abstract class BasePushRegister {
    public abstract String getName();

    public abstract void register(Context context);

    public abstract void handleMessage(String message);

    public abstract void unregister(Context context);

    public abstract String getToken(Context context);

    public abstract boolean isAvailable(Context context);

    public abstract int getState(Context context);

    public abstract String getAlias(Context context);
}
