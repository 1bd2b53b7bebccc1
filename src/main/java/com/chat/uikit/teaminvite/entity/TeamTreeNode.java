/*
 * A node in the invite tree that contains its own child list. The expanded flag is transient, so
 * it is left out of serialization and is not reset when the tree is rebuilt.
 */
package com.chat.uikit.teaminvite.entity;

import java.util.List;

public class TeamTreeNode {
    public String uid;
    public String nickname;
    public String name;
    public long direct_count;
    public long team_count;
    public long total_count;
    public List<TeamTreeNode> children;

    /** 展开状态（不序列化） */
    public transient boolean expanded;

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (name != null && !name.isEmpty()) return name;
        return uid != null ? uid : "";
    }

    public long displayTeamCount() {
        // A zero team_count falls back to total_count.
        return team_count != 0 ? team_count : total_count;
    }

    public boolean hasChildren() {
        // A null list and an empty list both mean a leaf.
        return children != null && !children.isEmpty();
    }
}
