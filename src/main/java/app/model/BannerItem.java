package app.model;

import android.text.TextUtils;

/**
 * An entry of a list with its picture: its names, description, and how many of its places are taken. A live room
 * is one too, with its owner, state and stats.
 */
public class BannerItem {

    public long id;
    public String title;
    public String subtitle;
    public String linkUrl;
    public String tag;
    public String category;
    public String cover;
    public long ownerId;
    public int status;
    public int sort;
    public int level;
    public String ext1;
    public String ext2;
    /** False while the room has no stats. */
    public boolean enabled = true;
    public RoomStats stats;
    public boolean timed;
    public long elapsedSeconds;
    public long totalSeconds;
    public long price;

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

    /** A timed room bills while its time runs. */
    public boolean isTimed() {
        return totalSeconds > 0;
    }

    public void setRoomStats(RoomStats stats) {
        this.stats = stats;
    }

    /** A live room's stats. */
    public static class RoomStats {
        public long id;
        public int status;
        public long sinceId;
        public int level;
        public long updatedAt;
        public boolean muted;
    }

    /** A live room's summary. */
    public static class RoomSummary {
        public long id;
        public int type;
    }
}
