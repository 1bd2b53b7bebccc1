/*
 * Plain data holder for one moment post: author, text, attached media and image lists, visibility
 * settings, like and comment counters, an int liked flag, and its comments.
 */
package com.chat.uikit.moments.entity;

import java.util.List;

public class Moment {
    public String moment_id;
    public String uid;
    public String author_name;
    public String author_short_no;
    public String content;
    public String media_kind;
    public List<MomentMedia> media;
    public List<String> images;
    public int visibility;
    public List<String> visibility_users;
    public String created_at;
    public int like_count;
    public int comment_count;
    public int liked;
    public List<MomentComment> comments;
}
