package com.chat.uikit.customerservice.entity;

/**
 * 客服人员数据模型
 */
public class CSAgent {
    /**
     * 客服用户ID
     */
    public String uid;
    /**
     * 客服昵称
     */
    public String name;
    /**
     * 当前打开的会话数量
     */
    public long open_session_count;
    /**
     * 创建时间
     */
    public String created_at;
}
