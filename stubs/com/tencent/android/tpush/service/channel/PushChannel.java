// Stand-in for the push service's channel type (not served): the channel a message came in on; callers only pass it.
package com.tencent.android.tpush.service.channel;

public class PushChannel {
}
