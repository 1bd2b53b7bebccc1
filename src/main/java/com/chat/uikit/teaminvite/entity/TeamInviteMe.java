/*
 * Holds the current user's own invite profile, which can arrive in several shapes: flat fields, a
 * nested Superior and Stats, or two fastjson objects merged by fromLegacyAgent. The same datum
 * often sits in more than one field. Each display accessor checks those fields in a fixed order
 * and falls back to an empty string, and each stat accessor takes its value from the nested Stats
 * object when that is present. Many labels and keys come from StringDecoder constants, so how the
 * code chooses between cases is fixed, but the text it shows is not visible here.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

public class TeamInviteMe {
    public String user_uid;
    public String name;
    public String nickname;
    public int grade;
    public String agent_type;
    public String identity;
    public int agent_status;
    public String role;
    public String role_name;
    public String superior_uid;
    public String superior_name;
    public String superior_nickname;
    public String superior_agent_uid;
    public long direct_count;
    public long total_count;
    public String uid;
    public String code;
    public String invite_url;
    public String share_url;
    public int level;
    public String level_name;
    public Superior superior;
    public Stats stats;
    public String code_status;
    public int code_status_int;
    public long l2_count;
    public long l3_count;
    public long today_count;
    public long month_count;

    /**
     * uid is used only when it is non-empty, while user_uid is returned even when empty. For
     * example, uid "" with user_uid null gives "".
     */
    public String displayUid() {
        if (uid != null && !uid.isEmpty()) return uid;
        if (user_uid != null) return user_uid;
        return "";
    }

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (name != null) return name;
        return "";
    }

    /**
     * invite_code is declared further down, but field order has no effect here. For example,
     * invite_code "" with code "AB12" returns "AB12".
     */
    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) return invite_code;
        if (code != null) return code;
        return "";
    }

    public String invite_code;

    public String displayInviteUrl() {
        if (invite_url != null && !invite_url.isEmpty()) return invite_url;
        if (share_url != null) return share_url;
        return "";
    }

    /**
     * A level of 0 counts as unset, so grade is used instead. For example, level 0 with grade 3
     * gives 3. A negative level is returned unchanged.
     */
    public int displayLevel() {
        if (level != 0) return level;
        return grade;
    }

    public String displayLevelName() {
        // excluded is a decoded marker value. level_name, role_name and role are each skipped when
        // null, empty or equal to it, and the first one left is returned.
        String excluded = StringDecoder._se_v1("").intern();
        if (level_name != null && !level_name.isEmpty() && !excluded.equals(level_name)) return level_name;
        if (role_name != null && !role_name.isEmpty() && !excluded.equals(role_name)) return role_name;
        if (role != null && !role.isEmpty() && !excluded.equals(role)) return role;
        // identity's text is never shown; it only acts as a condition. If it is non-empty and
        // equals neither the second decoded constant nor excluded, the label is derived from
        // displayLevel() through gradeName. Otherwise a decoded default is returned.
        if (identity != null && !identity.isEmpty() && !StringDecoder._se_v1("").intern().equals(identity) && !excluded.equals(identity))
            return gradeName(displayLevel());
        return StringDecoder._se_v1("").intern();
    }

    public String displaySuperiorUid() {
        // The nested Superior object wins, then the flat superior_uid. superior_agent_uid, the
        // field fromLegacyAgent fills, comes last.
        if (superior != null && superior.uid != null && !superior.uid.isEmpty()) return superior.uid;
        if (superior_uid != null && !superior_uid.isEmpty()) return superior_uid;
        if (superior_agent_uid != null) return superior_agent_uid;
        return "";
    }

    public String displaySuperiorNickname() {
        if (superior != null && superior.nickname != null && !superior.nickname.isEmpty()) return superior.nickname;
        if (superior_nickname != null && !superior_nickname.isEmpty()) return superior_nickname;
        if (superior_name != null) return superior_name;
        return "";
    }

    public boolean isCodeEnabled() {
        // A missing status counts as enabled. Otherwise the status is trimmed and lowercased in
        // the default locale, then must match one of four decoded values. code_status_int is not
        // consulted.
        if (code_status == null || code_status.isEmpty()) return true;
        String normalized = code_status.trim().toLowerCase();
        return StringDecoder._se_v1("").intern().equals(normalized)
                || StringDecoder._se_v1("").intern().equals(normalized)
                || StringDecoder._se_v1("").intern().equals(normalized)
                || StringDecoder._se_v1("").intern().equals(normalized);
    }

    public long statDirect() {
        // When stats is present its values win even if they are zero. For example, stats.direct 0
        // with direct_count 5 returns 0. The other stat accessors below follow the same rule.
        return stats != null ? stats.direct : direct_count;
    }

    public long statL2() {
        return stats != null ? stats.l2 : l2_count;
    }

    public long statL3() {
        return stats != null ? stats.l3 : l3_count;
    }

    public long statTotal() {
        return stats != null ? stats.total : total_count;
    }

    public long statToday() {
        return stats != null ? stats.today : today_count;
    }

    public long statMonth() {
        return stats != null ? stats.month : month_count;
    }

    private static String gradeName(int g) {
        // g <= 0 and g == 1 each get a fixed label. For 2..10, g indexes sl, where slots 0 and 1
        // are never reached, and the suffix is appended. Above 10 the number itself is used, so 12
        // gives "12" plus the suffix.
        if (g <= 0) return StringDecoder._se_v1("").intern();
        if (g == 1) return StringDecoder._se_v1("").intern();
        String[] sl = {"", "", StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
        String suffix = StringDecoder._se_v1("").intern();
        if (g <= 10) return sl[g] + suffix;
        return g + suffix;
    }

    /**
     * Nested superior form, checked before the flat superior_* fields.
     */
    public static class Superior {
        public String uid;
        public String nickname;
    }

    /**
     * Nested counters that the stat accessors prefer over the flat *_count fields.
     */
    public static class Stats {
        public long direct, l2, l3, total, today, month;
    }

    /**
     * Builds an instance from the legacy agent object, completed by the optional invite object.
     */
    public static TeamInviteMe fromLegacyAgent(
            com.alibaba.fastjson.JSONObject agent,
            com.alibaba.fastjson.JSONObject invite) {
        // Agent values are read first. The invite object then supplies user_uid only if the agent
        // left it null or empty, and always overwrites superior_uid, level and invite_code.
        // getIntValue and getLongValue yield 0 for absent keys. If both arguments are null, the
        // instance is empty.
        TeamInviteMe m = new TeamInviteMe();
        // One key is shared so that both objects are read for user_uid under the same name.
        String userUidKey = StringDecoder._se_v1("").intern();
        if (agent != null) {
            m.user_uid = agent.getString(userUidKey);
            m.name = agent.getString(StringDecoder._se_v1("").intern());
            m.grade = agent.getIntValue(StringDecoder._se_v1("").intern());
            m.superior_agent_uid = agent.getString(StringDecoder._se_v1("").intern());
            m.direct_count = agent.getLongValue(StringDecoder._se_v1("").intern());
            m.total_count = agent.getLongValue(StringDecoder._se_v1("").intern());
        }
        if (invite != null) {
            if (m.user_uid == null || m.user_uid.isEmpty()) {
                m.user_uid = invite.getString(userUidKey);
            }
            m.superior_uid = invite.getString(StringDecoder._se_v1("").intern());
            m.level = invite.getIntValue(StringDecoder._se_v1("").intern());
            m.invite_code = invite.getString(StringDecoder._se_v1("").intern());
            // Set to 1 whenever an invite object is given, whatever that object contains.
            m.code_status_int = 1;
        }
        return m;
    }
}
