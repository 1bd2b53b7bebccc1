package com.chat.uikit.search;

import com.chat.uikit.enity.UserInfo;

/** The answer to a user search: exist is 1 when a user was found, data is that user. */
public class SearchUserEntity {
    public int exist;
    public UserInfo data;
}
