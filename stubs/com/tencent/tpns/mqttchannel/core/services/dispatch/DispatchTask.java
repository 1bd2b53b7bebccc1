// Stand-in for the push SDK's connect/disconnect task (not served): type 1 connects, 2 disconnects; the newest
// (by timestamp) wins.
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;

public class DispatchTask {
    public IMqttCallback callback;
    public int type;
    public long timestamp;
}
