// Stand-in for the push SDK's in-app message base (the SDK is not served here): its base and extra texts
// and the options map that MessageConfig reads.
package com.tencent.android.tpush.inappmessage.a;

import java.util.Map;

public class MessageBase {
    protected final String base;
    protected final String extra;
    protected Map<Object, Object> options;

    public MessageBase(String base, String extra) {
        this.base = base;
        this.extra = extra;
    }
}
