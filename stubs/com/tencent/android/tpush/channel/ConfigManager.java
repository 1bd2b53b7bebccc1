// Stand-in for the push SDK's config manager (not served): the MQTT channel to the push server, and the refresher
// that fetches the cloud config again (it comes with the GUID registration's answer).
package com.tencent.android.tpush.channel;

import com.tencent.android.tpush.service.PushServiceHolder;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.core.json.GuidRegister;
import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final IMqttServiceImpl mqttChannel = new IMqttServiceImpl();
    public final Refresher refresher = new Refresher();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static class Refresher {
        public void refresh(Runnable done) {
            CommonWorkingThread.getInstance().execute(new TTask() {
                @Override
                public void TRun() {
                    GuidRegister.requestGuid(PushServiceHolder.getContext(), 1, null, null);
                    if (done != null) {
                        done.run();
                    }
                }
            });
        }
    }
}
