// Stand-in for the IM SDK's channel members manager (not served): the members of each group, in memory.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Members are held in a plain list in memory and are lost when the process ends, whereas the
 * WuKongIM SDK stores them in its local database.
 */
public class ChannelMembersManager {
    private final List<WKChannelMember> members = new ArrayList<>();

    public synchronized void save(List<WKChannelMember> list) {
        for (WKChannelMember member : list) {
            WKChannelMember old = getMember(member.channelID, member.channelType, member.memberUID);
            if (old != null) members.remove(old);
            members.add(member);
        }
    }

    public synchronized WKChannelMember getMember(String channelID, byte channelType, String uid) {
        for (WKChannelMember member : members) {
            if (member.channelType == channelType && member.channelID.equals(channelID) && member.memberUID.equals(uid)) {
                return member;
            }
        }
        return null;
    }

    public synchronized int getMemberCount(String channelID, byte channelType) {
        int count = 0;
        for (WKChannelMember member : members) {
            if (member.channelType == channelType && member.channelID.equals(channelID)) count++;
        }
        return count;
    }
}
