// Stand-in for the push SDK's context helper: the application context.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

public class TGlobalHelper {
    public static Context getContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }
}
