/*
 * Plain data holder for one blocked user: an id and two name fields.
 */
package com.chat.uikit.setting.entity;

public class BlacklistUser {
    public String uid;
    public String name;
    public String usename;
}
