package com.chat.base.entity;

/**
 * The signed-in user: who they are, the token the server knows them by, and their settings.
 */
public class UserInfoEntity {
    public String uid;
    public String token;
    public String name;
    public int is_staff;
    public UserInfoSetting setting;
}
