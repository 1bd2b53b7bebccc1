package com.chat.base.net.entity;

/** The server's reply to an upload: where the file now is. */
public class UploadResultEntity {
    public String path;
}
