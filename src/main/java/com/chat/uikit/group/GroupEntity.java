package com.chat.uikit.group;

/** A group as the server answers it. */
public class GroupEntity {
    public String group_no;
    public String name;
}
