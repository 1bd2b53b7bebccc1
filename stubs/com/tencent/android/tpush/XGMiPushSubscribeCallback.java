// Stand-in for the push SDK's topic-subscribe callback: the result code and each topic with its own result.
package com.tencent.android.tpush;

import java.util.Map;

public interface XGMiPushSubscribeCallback {
    void onResult(int code, Map<String, Integer> topics);
}
