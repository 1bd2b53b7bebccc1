package com.chat.uikit.customerservice.entity;

/**
 * 客服会话数据模型
 */
public class CSSession {
    /**
     * 会话ID
     */
    public String session_id;
    /**
     * 访客用户ID
     */
    public String visitor_uid;
    /**
     * 访客名称
     */
    public String visitor_name;
    /**
     * 客服用户ID
     */
    public String agent_uid;
    /**
     * 客服名称
     */
    public String agent_name;
    /**
     * 状态
     */
    public String status;
    /**
     * 创建时间
     */
    public String created_at;
    /**
     * 更新时间
     */
    public String updated_at;
}
