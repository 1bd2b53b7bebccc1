package com.chat.base.entity;

import java.util.List;

/** A page of search results: the channels found (unless only messages were asked for) and the messages. */
public class GlobalSearch {
    public List<GlobalChannel> channels;
    public List<GlobalMessage> messages;
}
