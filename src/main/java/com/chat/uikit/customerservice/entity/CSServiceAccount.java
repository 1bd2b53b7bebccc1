package com.chat.uikit.customerservice.entity;

/**
 * 客服服务号数据模型
 */
public class CSServiceAccount {
    /**
     * 客服用户ID
     */
    public String uid;
    /**
     * 客服服务号名称
     */
    public String name;
    /**
     * 客服短编号
     */
    public String short_no;
    /**
     * 客服号是否存在
     */
    public boolean exists;
}
