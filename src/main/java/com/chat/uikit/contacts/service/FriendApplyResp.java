package com.chat.uikit.contacts.service;

/** A friend application as the server lists it. */
public class FriendApplyResp {
    public String to_uid;
    public String to_name;
    public String token;
    public int status;
    public String remark;
    public String created_at;
}
