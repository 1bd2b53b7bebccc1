package com.chat.base.net.entity;

/**
 * The server's answer to an upload: the path the file is kept under.
 */
public class UploadResultEntity {
    public String path;
}
