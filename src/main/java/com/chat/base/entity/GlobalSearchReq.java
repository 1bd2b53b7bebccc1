package com.chat.base.entity;

import java.util.List;

/**
 * A message search: only messages (1) or channels too, the keyword, the channel, the sender, a topic, the content
 * types, the page and its size, and the time range (0 for none).
 */
public class GlobalSearchReq {
    public int only_message;
    public String keyword;
    public String channel_id;
    public byte channel_type;
    public String from_uid;
    public String topic;
    public List<Integer> content_type;
    public int page;
    public int limit;
    public long start_time;
    public long end_time;

    public GlobalSearchReq(int only_message, String keyword, String channel_id, byte channel_type, String from_uid,
            String topic, List<Integer> content_type, int page, int limit, long start_time, long end_time) {
        this.only_message = only_message;
        this.keyword = keyword;
        this.channel_id = channel_id;
        this.channel_type = channel_type;
        this.from_uid = from_uid;
        this.topic = topic;
        this.content_type = content_type;
        this.page = page;
        this.limit = limit;
        this.start_time = start_time;
        this.end_time = end_time;
    }
}
