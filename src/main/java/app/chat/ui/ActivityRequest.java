/*
 * Plain holder bundling an activity, a tag, a byte type code and a raw item list, all public and
 * mutable.
 */
package app.chat.ui;

import android.app.Activity;

import java.util.List;

public class ActivityRequest {
    public Activity activity;
    public List items;
    public String tag;
    public byte type;

    public ActivityRequest(Activity activity, String tag, byte type, List items) {
        this.items = items;
        this.activity = activity;
        this.tag = tag;
        this.type = type;
    }
}
