/*
 * Holds a user's fields under the server's snake_case names. The Integer fields, unlike the int
 * ones, can be null, so a missing value stays apart from 0.
 */
package com.chat.uikit.enity;

/** A user, or a friend as the friend sync gives it. */
public class UserInfo {
    public String uid;
    public String name;
    public String remark;
    public int mute;
    public int top;
    public long version;
    public int status;
    public int is_deleted;
    public String updated_at;
    public String created_at;
    public int receipt;
    public int robot;
    public String category;
    public int revoke_remind;
    public Integer screenshot;
    public String source_desc;
    public Integer chat_pwd_on;
    public String vercode;
    public String short_no;
    public Integer be_deleted;
    public Integer be_blacklist;
}
