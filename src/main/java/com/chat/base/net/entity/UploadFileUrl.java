package com.chat.base.net.entity;

/**
 * The server's answer to where a file goes: the url to upload it to.
 */
public class UploadFileUrl {
    public String url;
}
