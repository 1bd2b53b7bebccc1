package com.chat.base.entity;

/** A friend application kept on the device: who applied, the token that answers it, its status and note. */
public class NewFriendEntity {
    public String apply_uid;
    public String apply_name;
    public String token;
    public int status;
    public String remark;
    public String created_at;
}
