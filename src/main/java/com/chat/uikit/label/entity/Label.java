/*
 * Summary of one label: its id, name, member count and creation time.
 */
package com.chat.uikit.label.entity;

public class Label {
    public String label_id;
    public String name;
    public int member_count;
    public String created_at;
}
