package com.chat.base.net.entity;

/** The server's answer to a request for an upload address. */
public class UploadFileUrl {
    public String url;
}
