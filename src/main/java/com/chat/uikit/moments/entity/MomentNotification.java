package com.chat.uikit.moments.entity;

/**
 * Plain data holder for one moment notification, linking actor, moment and comment, with an int
 * read flag.
 */
public class MomentNotification {
    public String notif_id;
    public String moment_id;
    public String comment_id;
    public String kind;
    public String actor_uid;
    public String actor_name;
    public String created_at;
    public int is_read;
}
