package com.chat.base.entity;

/** A row of a popup menu: its text, its icon (0 for none, not drawn) and what tapping it does. */
public class PopupMenuItem {
    public final String text;
    public final Runnable action;

    public PopupMenuItem(String text, int iconResId, Runnable action) {
        this.text = text;
        this.action = action;
    }
}
