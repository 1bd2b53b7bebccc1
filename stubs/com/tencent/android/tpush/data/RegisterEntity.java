// Stand-in for the push SDK's registration record (not served): an app's access id, package and state
// (above 0 once the app has unregistered).
package com.tencent.android.tpush.data;

public class RegisterEntity {
    public long accessId;
    public String packageName;
    public int state;
    public String xgSDKVersion;

    public RegisterEntity(long accessId, String packageName) {
        this.accessId = accessId;
        this.packageName = packageName;
    }
}
