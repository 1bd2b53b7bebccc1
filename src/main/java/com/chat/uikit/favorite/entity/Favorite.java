/*
 * Plain record of one saved message: its source channel and sender, its content, and any image or
 * file attachment; FavoriteListActivity chooses how to open it from file_url, file_name and
 * channel_id.
 */
package com.chat.uikit.favorite.entity;

public class Favorite {
    public String favorite_id;
    public String message_id;
    public String channel_id;
    public int channel_type;
    public String sender_uid;
    public String sender_name;
    public int msg_type;
    public String content;
    public String image_url;
    public String file_url;
    public String file_name;
    public long file_size;
    public String created_at;
}
