// Stand-in for the push SDK's stat event (not served): the install channel that every event carries.
package com.tencent.android.tpush.stat.event;

public class Event {
    public static String channel;
}
