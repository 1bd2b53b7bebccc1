package com.chat.base.entity;

/** The channel a searched message is in. */
public class GlobalChannel {
    public String channel_id;
    public byte channel_type;
    public String channel_name;

    public String getChannel_id() {
        return channel_id;
    }

    public byte getChannel_type() {
        return channel_type;
    }

    /** The channel's name, as HTML (the search's match may be marked in it); "" when it has none. */
    public String getHtmlName() {
        return channel_name == null ? "" : channel_name;
    }
}
