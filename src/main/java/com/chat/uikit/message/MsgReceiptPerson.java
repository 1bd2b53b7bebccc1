package com.chat.uikit.message;

/** 消息回执项 */
public class MsgReceiptPerson {
    /** 已读人的uid */
    public String uid;
    /** 已读人的名字 */
    public String name;
    /** 已读时间 */
    public String read_at;
}
