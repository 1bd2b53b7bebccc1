/*
 * Sends request packets and published messages over the MQTT channel held by ConfigManager, and
 * feeds result codes into throttled error reporting. Both send paths first go through
 * connectAndRun, which connects and, if the connect result is non-zero, checks the connection
 * state before continuing. sendRequest passes the packet's JSON to the channel's sendRequest.
 * sendMessage wraps the JSON in an envelope with a sequence id and publishes it. Channel results
 * arrive in ResultCallback, which tells the caller success or failure and then hands the code to
 * reportErrorIfNeeded, whose two static flags are shared by every instance and call.
 */
package com.tencent.android.tpush.service.report;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.ConfigManager;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.protocol.RequestPacket;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;

import org.json.JSONObject;

/**
 * 通过MQTT通道发送请求与消息，并上报错误码
 */
public class ReportManager {
    /**
     * Cleared after a -1103 report is sent; only a zero code passing through reportErrorIfNeeded
     * sets it back to true.
     */
    private static volatile boolean errAuthReportEnabled = true;
    /**
     * Cleared after the first -3 or -4 report; no code in this class sets it back to true.
     */
    private static volatile boolean errNetReportEnabled  = true;
    /**
     * The holder class is initialized on the first getInstance call, so the singleton is created
     * lazily, and JVM class initialization creates it once.
     */
    public static class InstanceHolder {
        public static ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Starts at generateSequenceBase() and is post-incremented once for each envelope that
     * sendMessage builds.
     */
    private long sequenceId;

    private ReportManager() {
        sequenceId = generateSequenceBase();
    }

    /**
     * listener.onSuccess runs whether connect returns zero or not, so callers always go on to
     * send; onFailure is reached only when starting the connect throws.
     */
    private void connectAndRun(Context context, final ConnectListener listener) {
        TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        try {
            ConfigManager.getInstance().mqttChannel.connect(new OnMqttCallback() {
                @Override
                public void callback(int errCode, String errMsg) {
                    String msg = StringDecoder.decode("").intern() + errCode + StringDecoder.decode("").intern() + errMsg;
                    TLogger.d(StringDecoder.decode("").intern(), msg);
                    if (errCode == 0) {
                        listener.onSuccess();
                        return;
                    }
                    ConfigManager.getInstance().mqttChannel.getConnectState(new OnMqttCallback() {
                        @Override
                        public void callback(int errCode, String msg) {
                            // A reconnect is requested when the state query fails or the state is
                            // neither CONNECTED nor SUBTOPICS.
                            if (errCode != 0 || (MqttConnectState.valueOf(msg) != MqttConnectState.CONNECTED && MqttConnectState.valueOf(msg) != MqttConnectState.SUBTOPICS)) {
                                // The null callback makes this fire-and-forget, so onSuccess on
                                // the next line runs without waiting for the reconnect.
                                ConfigManager.getInstance().mqttChannel.reconnect(null);
                            }
                            listener.onSuccess();
                        }
                    });
                }
            });
        } catch (Throwable e) {
            // -801 marks an exception thrown while starting the connection; the thrown message is
            // appended to the description.
            listener.onFailure(-801, StringDecoder.decode("").intern() + e.getMessage());
        }
    }

    // Time-based base value with the pid folded in, so sequences differ between processes
    private long generateSequenceBase() {
        int processId = Process.myPid();
        processId = processId%1000;
        // The modulo keeps the last 11 millisecond digits, and pid % 1000 fills the three digits
        // freed by ×1000; for example, millis part 12345678901 and pid 12345 give 12345678901345.
        long seq = System.currentTimeMillis()%100000000000L * 1000L + processId;
        // The extra ×1000 leaves three low zero digits, so 1000 increments fit before the pid
        // digits change; 12345678901345 becomes 12345678901345000, well within long range.
        return seq * 1000L;
    }

    /**
     * Outcomes: serialization failure gives -101, reported to stats unthrottled; a channel call
     * that throws gives -801, told only to the caller; connect failure goes through
     * reportErrorIfNeeded; otherwise ResultCallback handles the result.
     */
    public void sendRequest(final Context context, final RequestPacket request, final ReportCallback callback) {
        connectAndRun(context, new ConnectListener() {
            @Override
            public void onSuccess() {
                JSONObject extra = null;
                try {
                    extra = request.toJson(context);
                } catch (Throwable e) {
                    TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                    String errMsg = StringDecoder.decode("").intern();
                    // Reported straight to ServiceStat with request id 0, bypassing the throttling
                    // in reportErrorIfNeeded.
                    ServiceStat.reportErrCode(context, -101, errMsg, 0, request.getCommand().getStr());
                    if (callback != null) {
                        callback.onFailure(-101, errMsg, request);
                    }
                    return;
                }
                try {
                    ConfigManager.getInstance().mqttChannel.sendRequest(request.getCommand().getStr(), extra, new ResultCallback(context, callback, request));
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFailure(-801, StringDecoder.decode("").intern() + e.getMessage(), request);
                    }
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                if (callback != null) {
                    callback.onFailure(code, desc, request);
                }
                // Runs after the caller has been notified and whether or not a callback was
                // supplied.
                reportErrorIfNeeded(context, code, desc, 0, request);
            }
        });
    }

    public void sendMessage(final Context context, final RequestPacket sendMessage, final ReportCallback callback) {
        connectAndRun(context, new ConnectListener() {
            @Override
            public void onSuccess() {
                JSONObject json = new JSONObject();
                try {
                    // The post-increment happens before toJson, so a sequence id is used up even
                    // when serialization then fails.
                    json.put(StringDecoder.decode("").intern(), sequenceId++);
                    json.put(StringDecoder.decode("").intern(), sendMessage.getCommand().getStr());

                    json.put(StringDecoder.decode("").intern(), sendMessage.toJson(context));
                } catch (Throwable e) {
                    TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
                    if (callback != null) {
                        callback.onFailure(-101, StringDecoder.decode("").intern(), sendMessage);
                    }
                    return;
                }
                try {
                    // The whole envelope is sent as a string on the decoded topic, unlike
                    // sendRequest, which passes a JSONObject.
                    ConfigManager.getInstance().mqttChannel.publish(StringDecoder.decode("").intern(), json.toString(),
                        new ResultCallback(context, callback, sendMessage));
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFailure(-801, StringDecoder.decode("").intern() + e.getMessage(), sendMessage);
                    }
                }

            }

            @Override
            public void onFailure(int code, String desc) {
                // Unlike sendRequest, connect failures here are given only to the caller and are
                // not passed to reportErrorIfNeeded.
                if (callback != null) {
                    callback.onFailure(code, desc, sendMessage);
                }
            }
        });
    }

    /**
     * Stores the application context, not the context passed in, so the pending channel callback
     * does not hold an activity.
     */
    static class ResultCallback extends OnMqttCallback{
        private RequestPacket request;
        private Context context;
        private ReportCallback callback;
        ResultCallback(Context context, ReportCallback callback, RequestPacket request) {
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.request = request;
        }

        @Override
        public void callback(int code, String desc) {
            if (callback != null) {
                // Any non-negative code counts as success; a positive code such as 5 still calls
                // onSuccess but is then reported as an error at the branch for other codes.
                if (code >= 0) {
                    callback.onSuccess(code, desc, request);
                } else {
                    callback.onFailure(code, desc, request);
                }
            }
            // Runs even when no caller callback was given.
            reportErrorIfNeeded(context, code, desc, requestId, request);
        }
    }







    // Auth (-1103) and network (-3/-4) errors are reported once until reset; codes in (1010000, 1011000) are never reported
    private static void reportErrorIfNeeded(Context context, int code, String desc, long requestId, RequestPacket request) {
        try {
            // Zero re-enables auth reporting only; the network flag stays as it is.
            if (code != 0) {
                if (code == -1103) {
                    // When the flag is already false, nothing is reported and the method ends.
                    if (errAuthReportEnabled) {
                        errAuthReportEnabled = false;
                        ServiceStat.reportErrCode(context, code, desc, requestId, request.getCommand().getStr());
                        return;
                    }
                } else if (code == -3 || code == -4) {
                    if (errNetReportEnabled) {
                        errNetReportEnabled = false;
                        ServiceStat.reportErrCode(context, code, desc, requestId, request.getCommand().getStr());
                    }
                    return;
                } else if (code > 1010000 && code < 1011000) {
                    return;
                } else {
                    ServiceStat.reportErrCode(context, code, desc, requestId, request.getCommand().getStr());
                }
            } else {
                errAuthReportEnabled = true;
            }
        } catch (Throwable e) {
            // Catching everything keeps a reporting failure, such as a null request, from escaping
            // into the channel or connect callbacks.
            TLogger.e("", "" + e.getMessage());
        }
    }



    /**
     * Gives connectAndRun a single continuation for send code: onSuccess to go on sending,
     * onFailure with an error code.
     */
    private interface ConnectListener {
        void onSuccess();

        void onFailure(int code, String desc);
    }
}
