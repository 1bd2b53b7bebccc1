package com.chat.uikit.moments.entity;

/**
 * Plain data holder for one comment on a moment, with reply fields naming the comment and user it
 * answers.
 */
public class MomentComment {
    public String comment_id;
    public String moment_id;
    public String uid;
    public String author_name;
    public String content;
    public String reply_to_comment_id;
    public String reply_to_uid;
    public String reply_to_name;
    public String created_at;
}
