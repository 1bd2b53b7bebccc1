// Plain stand-in for the FCM channel of the push SDK (Google's push service is not to be had here):
// FcmTokenProvider looks its methods up by name and, finding none, logs that the channel is off.
package com.tencent.android.tpush.otherpush.fcm.impl;

public class OtherPushImpl {
}
