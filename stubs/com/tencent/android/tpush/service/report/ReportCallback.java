// Stand-in for the push SDK's report callback (not served): how a request sent over the MQTT channel ended.
package com.tencent.android.tpush.service.report;

import com.tencent.android.tpush.service.protocol.RequestPacket;

public interface ReportCallback {
    void onSuccess(int code, String desc, RequestPacket request);

    void onFailure(int code, String desc, RequestPacket request);
}
