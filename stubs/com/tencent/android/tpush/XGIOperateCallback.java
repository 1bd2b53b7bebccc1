// Stand-in for the push SDK's operation callback: the operation's result (for a registration, the token) or its
// error code and message.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
