package app.model;

import android.text.TextUtils;

/**
 * An entry of a list with its picture: its names, description, and how many of its places are taken.
 */
public class BannerItem {

    public String name;
    public String displayName;
    public String description;
    public String imageUrl;
    public int count;
    public int totalCount;

    /** The line that sums the entry up: its description, or its name when it has none. */
    public String getSummary() {
        return TextUtils.isEmpty(description) ? name : description;
    }

    /** The badge shows while any place is taken. */
    public boolean isBadgeShown() {
        return count > 0;
    }

}
