package com.chat.base.entity;

import java.util.List;

/** A page of search results. */
public class GlobalSearch {
    public List<GlobalMessage> messages;
}
