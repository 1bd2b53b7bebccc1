package app.lifecycle;

import apkmanager.stringen.v1.StringDecoder;

public abstract class ApiCallWrapper extends com.google.android.gms.common.api.e_2 {
    private final String tag = StringDecoder._se_v1("").intern();

    // The argument is not used.
    public ApiCallWrapper(String signature) {}
}
