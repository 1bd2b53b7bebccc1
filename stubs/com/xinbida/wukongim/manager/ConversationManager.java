// Stand-in for the IM SDK's conversation manager (not served): each channel's last message, in memory.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKMsg;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConversationManager {
    private final Map<String, WKMsg> lastMsgs = new LinkedHashMap<>();

    private static String key(String channelID, byte channelType) {
        return channelType + "/" + channelID;
    }

    public synchronized void update(WKMsg msg) {
        String key = key(msg.channelID, msg.channelType);
        lastMsgs.remove(key);
        lastMsgs.put(key, msg);
    }

    public synchronized void deleteWitchChannel(String channelID, byte channelType) {
        lastMsgs.remove(key(channelID, channelType));
    }
}
