/*
 * Holds public fields for room, channel_id and max_number, plus three string lists: failed,
 * invited and members.
 */
package com.chat.uikit.rtc.service;

import java.util.List;

public class GroupCallResp {
    public String room;
    public String channel_id;
    public Integer max_number;
    public List<String> failed;
    public List<String> invited;
    public List<String> members;
}
