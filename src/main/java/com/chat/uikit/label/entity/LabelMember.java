/*
 * Pairs a member's uid with a display name, both set at construction.
 */
package com.chat.uikit.label.entity;

public class LabelMember {
    public String uid;
    public String name;

    public LabelMember(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
