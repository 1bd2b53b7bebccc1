package com.chat.base.entity;

/** The channel a searched message is in. */
public class GlobalChannel {
    public String channel_id;
    public byte channel_type;

    public String getChannel_id() {
        return channel_id;
    }

    public byte getChannel_type() {
        return channel_type;
    }
}
