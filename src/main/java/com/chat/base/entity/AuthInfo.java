package com.chat.base.entity;

/** The server's reply to AuthApi's AuthInfo request. */
public class AuthInfo {
}
