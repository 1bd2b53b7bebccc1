// Stand-in for the push SDK's MQTT callback (not served): a result code (0 or above: done) and its text.
package com.tencent.tpns.mqttchannel.core.common.inf;

public interface IMqttCallback {
    void callback(int code, String msg);
}
