package com.chat.base.entity;

/**
 * The signed-in user's own settings: 1 is on, 0 is off.
 */
public class UserInfoSetting {
    public int search_by_phone;
    public int new_msg_notice;
    public int msg_show_detail;
}
