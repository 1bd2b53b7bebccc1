// Stand-in for the push SDK's return codes (the SDK is not served): the codes its callers name, with their text.
package com.tencent.android.tpush.common;

public enum ReturnCode {
    CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE(-4000);

    private final int code;

    ReturnCode(int code) {
        this.code = code;
    }

    public String getStr() {
        return code + ":" + name();
    }
}
