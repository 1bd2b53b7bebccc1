package com.chat.uikit.enity;

/** A user as the server gives it. */
public class UserInfo {
    public String uid;
    public String name;
}
