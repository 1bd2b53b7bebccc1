// Stand-in for the push SDK's stat reporter (not served; the stat server is the push service's and is not to be
// had): each report is kept in memory as the JSON it would send.
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceStat {
    public static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<>();

    private static void report(String type, Object... pairs) {
        try {
            JSONObject json = new JSONObject().put("type", type).put("time", System.currentTimeMillis());
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
            REPORTS.add(json);
        } catch (JSONException ignored) {
        }
    }

    public static void reportErrCode(Context context, int code, String msg, long requestId, String command) {
        report("err", "code", code, "msg", msg, "requestId", requestId, "command", command);
    }

    public static void appReportServiceReceived(Context context, Intent intent) {
        report("received", "package", intent.getPackage());
    }

    public static void appReportRevokeMessageServiceReceived(Context context, Intent intent) {
        report("revoked", "package", intent.getPackage());
    }

    public static void reportCustomData4FirstLaunch(Context context) {
        report("firstLaunch", "package", context.getPackageName());
    }

    public static void reportLaunchEvent(Context context, int launchType, int intervalFlag, long msgId) {
        report("launch", "launchType", launchType, "intervalFlag", intervalFlag, "msgId", msgId);
    }
}
