/*
 * Holds public string fields room, identity, url and token, with no logic.
 */
package com.chat.uikit.rtc.service;

public class RtcToken {
    public String room;
    public String identity;
    public String url;
    public String token;
}
