package com.chat.uikit.moments.entity;

/**
 * Plain holder pairing a user's uid with a display name.
 */
public class MomentLikeUser {
    public String uid;
    public String name;
}
