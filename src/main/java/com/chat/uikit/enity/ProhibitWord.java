package com.chat.uikit.enity;

/** A word that messages may not carry, as the server syncs it: its id, text and the version it came in. */
public class ProhibitWord {
    public long id;
    public String content;
    public long version;
}
