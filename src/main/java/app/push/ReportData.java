/*
 * Mutable holder for notification fields, sent by CrashReporter.dispatchReport to
 * NotifyDispatcher. The helper methods test name, id and tag for emptiness and compare tag with
 * one fixed value.
 */
package app.push;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送包.
 */
public class ReportData {
    public int level=1;
    public String tag=StringDecoder._se_v1("").intern();
    public String title;
    public String content;

    public byte type;
    public boolean enabled;
    public String name;
    public String id;

    public String url;
    public String extra;
    public Map params = new HashMap();

    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public boolean isTagEmpty() {
        return TextUtils.isEmpty(tag);
    }

    public boolean hasSpecialTag() {
        // The constant is on the left of equals, so a null tag gives false instead of throwing.
        return StringDecoder._se_v1("").intern().equals(tag);
    }
}
