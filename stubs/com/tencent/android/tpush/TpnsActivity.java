// Stand-in for the push SDK's notification-click activity (not served): it opens the app for a clicked push
// message, whose id its intent carries.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

public class TpnsActivity extends Activity {
    static final String MSG_ID = "tpns.msgId";

    public static long getMsgIdWithIntent(Intent intent) {
        return intent == null ? 0L : intent.getLongExtra(MSG_ID, 0L);
    }
}
