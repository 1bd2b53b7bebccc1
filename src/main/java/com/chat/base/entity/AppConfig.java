package com.chat.base.entity;

/** The app's settings that the server gives: whether the user may point the app at another server. */
public class AppConfig {
    public int can_modify_api_url;
}
