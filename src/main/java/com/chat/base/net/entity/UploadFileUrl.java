package com.chat.base.net.entity;

/** The server's reply to asking where a file is to be uploaded. */
public class UploadFileUrl {
    public String url;
}
