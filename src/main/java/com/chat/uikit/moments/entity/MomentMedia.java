package com.chat.uikit.moments.entity;

/**
 * Plain holder for one media item: kind, path, thumbnail path, duration.
 */
public class MomentMedia {
    public String kind;
    public String path;
    public String thumb_path;
    public int duration;
}
