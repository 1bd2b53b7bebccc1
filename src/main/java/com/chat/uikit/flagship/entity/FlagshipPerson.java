/*
 * Holds one person's uid, nickname and read_at string.
 */
package com.chat.uikit.flagship.entity;

public class FlagshipPerson {
    public String nickname;
    public String read_at;
    public String uid;
}
