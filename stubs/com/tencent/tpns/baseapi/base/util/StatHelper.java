// Stand-in for the push SDK's base error report (not served): the same report as ServiceStat's.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import com.tencent.android.tpush.stat.ServiceStat;

public class StatHelper {
    public static void reportErrCode(Context context, int code, String msg, long requestId, String command) {
        ServiceStat.reportErrCode(context, code, msg, requestId, command);
    }
}
