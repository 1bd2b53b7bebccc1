// Stand-in for the WuKongIM Android SDK's entry point (com.xinbida.wukongim, not served): it hands out the in-memory
// managers below, with only the members the app calls.
package com.xinbida.wukongim;

import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.ChannelMembersManager;
import com.xinbida.wukongim.manager.ConnectionManager;
import com.xinbida.wukongim.manager.ConversationManager;
import com.xinbida.wukongim.manager.MsgManager;

/**
 * Its managers keep messages, channels and members only in memory for the life of the process,
 * whereas the WuKongIM SDK keeps them in a local database.
 */
public class WKIM {
    private static final WKIM INSTANCE = new WKIM();
    private final ChannelManager channelManager = new ChannelManager();
    private final ChannelMembersManager channelMembersManager = new ChannelMembersManager();
    private final ConversationManager conversationManager = new ConversationManager();
    private final MsgManager msgManager = new MsgManager();
    private final ConnectionManager connectionManager = new ConnectionManager();

    public static WKIM getInstance() {
        return INSTANCE;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public ChannelMembersManager getChannelMembersManager() {
        return channelMembersManager;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }
}
