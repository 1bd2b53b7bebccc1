package com.chat.uikit.customerservice.entity;

/**
 * 当前用户客服身份数据模型
 */
public class CSMe {
    /**
     * 当前用户是否是客服
     */
    public boolean is_agent;
}
