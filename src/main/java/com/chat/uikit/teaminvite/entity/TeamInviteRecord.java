/*
 * Describes one person invited by the user, with display accessors that fall back from one field
 * to another. The status string alone decides the relation checks: it is compared
 * case-insensitively against decoded constants, and an empty status counts as established.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.StringDecoder;

public class TeamInviteRecord {
    public String uid;
    public String user_uid;
    public String nickname;
    public String name;
    public String status;
    public String created_at;
    public String registered_at;
    public int relation_established;
    public String invite_code;
    public String code;
    public boolean relation_ok;
    public int realname_verified;  // 实名认证状态：1=已实名

    public String displayUid() {
        if (uid != null && !uid.isEmpty()) return uid;
        if (user_uid != null) return user_uid;
        return "";
    }

    /**
     * Unlike the profile class, this falls back to displayUid(), so the result is empty only when
     * no name or uid is set.
     */
    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (name != null && !name.isEmpty()) return name;
        return displayUid();
    }

    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) return invite_code;
        if (code != null) return code;
        return "";
    }

    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) return registered_at;
        if (created_at != null) return created_at;
        return "";
    }

    public boolean isRelationOk() {
        // A null or empty status counts as OK. Otherwise the relation fails only when status
        // matches one of two decoded values, ignoring case.
        if (status != null && !status.isEmpty()) {
            return !StringDecoder._se_v1("").intern().equalsIgnoreCase(status)
                    && !StringDecoder._se_v1("").intern().equalsIgnoreCase(status);
        }
        return true;
    }

    public String displayStatusName() {
        String relationOkLabel = StringDecoder._se_v1("").intern();
        String relationPendingLabel = StringDecoder._se_v1("").intern();
        if (status == null || status.isEmpty()) {
            // isRelationOk() is true for a missing status, so this branch yields relationOkLabel.
            return isRelationOk() ? relationOkLabel : relationPendingLabel;
        }
        // Two decoded values map to the OK label and one maps to the pending label. Any other
        // status text is shown as it is.
        if (StringDecoder._se_v1("").intern().equalsIgnoreCase(status)
                || StringDecoder._se_v1("").intern().equalsIgnoreCase(status)) {
            return relationOkLabel;
        }
        if (StringDecoder._se_v1("").intern().equalsIgnoreCase(status)) {
            return relationPendingLabel;
        }
        return status;
    }

    /** 是否已完成实名认证 */
    public boolean isRealnameVerified() {
        // Only exactly 1 counts as verified; 0, 2 or negative values do not.
        return realname_verified == 1;
    }
}
