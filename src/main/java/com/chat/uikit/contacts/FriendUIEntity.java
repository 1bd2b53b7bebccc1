package com.chat.uikit.contacts;

/** A friend as the contacts list shows it, sorted by the pinyin of its name. */
public class FriendUIEntity {
    public String pying;
}
