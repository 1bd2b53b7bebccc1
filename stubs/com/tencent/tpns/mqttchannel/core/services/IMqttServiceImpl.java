// Stand-in for the push SDK's MQTT service (not served). The push server is a server that commands devices and
// is not rebuilt: this plain stand-in "connects" at once and keeps in memory what the app sends over the channel
// (requests and published messages, in SENT), acknowledging each with its request id. Connects and disconnects
// go through the SDK's DispatchThread.
package com.tencent.tpns.mqttchannel.core.services;

import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;
import com.tencent.tpns.mqttchannel.core.services.dispatch.DispatchTask;
import com.tencent.tpns.mqttchannel.core.services.dispatch.DispatchThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMqttServiceImpl {
    public final List<JSONObject> SENT = new CopyOnWriteArrayList<>();
    private final DispatchThread dispatchThread = new DispatchThread(this);
    private volatile boolean connecting;
    private volatile MqttConnectState state = MqttConnectState.UNKOWN;
    private long lastRequestId;

    private boolean isConnected() {
        return state == MqttConnectState.CONNECTED || state == MqttConnectState.SUBTOPICS;
    }

    public synchronized void connect(OnMqttCallback callback) {
        if (isConnected()) {
            callback.callback(0, state.name());
            return;
        }
        if (!dispatchThread.isAlive()) {
            dispatchThread.setDaemon(true);
            dispatchThread.start();
        }
        dispatchThread.addConnect(callback);
    }

    public void reconnect(OnMqttCallback callback) {
        state = MqttConnectState.UNKOWN;
        dispatchThread.addConnect(callback);
    }

    public void getConnectState(OnMqttCallback callback) {
        callback.callback(0, state.name());
    }

    public boolean connect(DispatchTask task) {
        setConnecting(true);
        setConnectState(MqttConnectState.CONNECTED);
        setConnecting(false);
        if (task.callback != null) {
            task.callback.callback(0, state.name());
        }
        dispatchThread.wakeSleepers();
        return true;
    }

    public boolean disconnect(DispatchTask task) {
        setConnectState(MqttConnectState.DISCONNECTED);
        if (task.callback != null) {
            task.callback.callback(0, state.name());
        }
        dispatchThread.wakeSleepers();
        return true;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setConnectState(MqttConnectState state) {
        this.state = state;
    }

    private synchronized void deliver(JSONObject packet, OnMqttCallback callback) {
        if (!isConnected()) {
            callback.callback(-4, "not connected");
            return;
        }
        SENT.add(packet);
        callback.requestId = ++lastRequestId;
        callback.callback(0, String.valueOf(lastRequestId));
    }

    public void sendRequest(String command, JSONObject body, OnMqttCallback callback) throws JSONException {
        deliver(new JSONObject().put("command", command).put("body", body), callback);
    }

    public void publish(String topic, String message, OnMqttCallback callback) throws JSONException {
        deliver(new JSONObject().put("topic", topic).put("message", message), callback);
    }
}
