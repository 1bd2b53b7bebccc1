package com.chat.base.net.entity;

/** The server's plain reply: a status and its message. */
public class CommonResponse {
    public int status;
    public String msg;
}
