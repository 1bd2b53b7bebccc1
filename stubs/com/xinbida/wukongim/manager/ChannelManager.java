// Stand-in for the IM SDK's channel manager (not served): channels kept in memory by type and id.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelManager {
    private final Map<String, WKChannel> channels = new HashMap<>();

    private static String key(String channelID, byte channelType) {
        return channelType + "/" + channelID;
    }

    public synchronized WKChannel getChannel(String channelID, byte channelType) {
        return channels.get(key(channelID, channelType));
    }

    public synchronized void saveOrUpdateChannel(WKChannel channel) {
        if (channel != null && channel.channelID != null) channels.put(key(channel.channelID, channel.channelType), channel);
    }

    /** The channels of a type that the user follows (a personal one is a friend), by name. */
    public synchronized List<WKChannel> getFollowedChannels(byte channelType) {
        List<WKChannel> followed = new ArrayList<>();
        for (WKChannel channel : channels.values()) {
            if (channel.channelType == channelType && channel.follow == 1 && channel.isDeleted == 0) followed.add(channel);
        }
        followed.sort(Comparator.comparing(c -> String.valueOf(c.channelName)));
        return followed;
    }

    public void saveOrUpdateChannels(List<WKChannel> list) {
        for (WKChannel channel : list) saveOrUpdateChannel(channel);
    }

    public synchronized void updateAvatarCacheKey(String channelID, byte channelType, String avatarCacheKey) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel != null) channel.avatarCacheKey = avatarCacheKey;
    }

    /** Loads a channel's info through the app's provider; the app registers none, so the store stays as it is. */
    public void fetchChannelInfo(String channelID, byte channelType) {
    }
}
