/*
 * Describes one team member, with display accessors that pick between paired fields. Activity is
 * judged from the status text when present and from status_int otherwise. The level label is
 * looked up from level when no level_name is set.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

public class TeamMember {
    public String uid;
    public String nickname;
    public String name;
    public String created_at;
    public String registered_at;
    public String invite_time;
    public String invited_at;
    public String status;
    public int status_int;
    public long direct_children;
    public long direct_count;
    public long total_count;
    public long team_count;
    public String invite_code;
    public int level;
    public String level_name;
    public String phone;
    public String mobile;

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (name != null && !name.isEmpty()) return name;
        // Returns "" only when uid is also null.
        return uid != null ? uid : "";
    }

    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) return registered_at;
        if (created_at != null && !created_at.isEmpty()) return created_at;
        return "";
    }

    public boolean isActive() {
        // A non-empty status takes precedence. It is trimmed, lowercased and matched against four
        // decoded values, so status_int is read only when status is missing. In that case any
        // non-zero value counts as active.
        if (status != null && !status.isEmpty()) {
            String s = status.trim().toLowerCase();
            return StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s)
                    || StringDecoder._se_v1("").intern().equals(s);
        }
        return status_int != 0;
    }

    public String displayStatusName() {
        // Both labels are decoded constants; the one returned depends only on isActive().
        return isActive() ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
    }

    public long displayDirectCount() {
        // A zero direct_count counts as unset. For example, direct_count 0 with direct_children 4
        // gives 4.
        return direct_count != 0 ? direct_count : direct_children;
    }

    public String displayInvitedAt() {
        if (invited_at != null && !invited_at.isEmpty()) return invited_at;
        if (invite_time != null && !invite_time.isEmpty()) return invite_time;
        return "";
    }

    public String displayLevelName() {
        if (level_name != null && !level_name.isEmpty()) return level_name;
        // Levels 1 to 3 have fixed labels. A higher level gets a decoded prefix, the number and a
        // decoded suffix, so level 5 gives prefix + "5" + suffix. Level 0 or below gives "".
        switch (level) {
            case 1:
                return StringDecoder._se_v1("").intern();
            case 2:
                return StringDecoder._se_v1("").intern();
            case 3:
                return StringDecoder._se_v1("").intern();
            default:
                return level > 0 ? StringDecoder._se_v1("").intern() + level + StringDecoder._se_v1("").intern() : "";
        }
    }

    public String displayPhone() {
        // An empty phone falls through to mobile, which is returned even if empty.
        if (phone != null && !phone.isEmpty()) return phone;
        if (mobile != null) return mobile;
        return "";
    }
}
