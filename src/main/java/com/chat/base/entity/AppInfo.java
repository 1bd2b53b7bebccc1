package com.chat.base.entity;

/** The server's reply to AuthApi's AppInfo request. */
public class AppInfo {
}
