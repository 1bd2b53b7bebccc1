// Stand-in for the push SDK's in-app message layer (not served; its pop-up views are not rebuilt): in-app
// messages wait in memory until the app shows them.
package com.tencent.android.tpush.inappmessage;

import android.content.Context;

import com.tencent.android.tpush.service.protocol.PushMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InAppMessageManager {
    private static InAppMessageManager instance;
    private final List<PushMessage> pending = new CopyOnWriteArrayList<>();

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void handleMessage(PushMessage message) {
        pending.add(message);
    }
}
