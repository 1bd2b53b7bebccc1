/*
 * Holds one selectable default avatar: its numeric id, its image URL and whether it is the current
 * choice.
 */
package com.chat.uikit.user.entity;

public class DefaultAvatar {
    public int id;
    public String avatar_url;
    public boolean selected;
}
