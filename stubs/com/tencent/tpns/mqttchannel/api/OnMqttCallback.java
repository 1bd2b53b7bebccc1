// Stand-in for the push SDK's MQTT callback class (not served): an IMqttCallback that learns its request's id.
package com.tencent.tpns.mqttchannel.api;

import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;

public abstract class OnMqttCallback implements IMqttCallback {
    public long requestId;
}
