// Stand-in for the IM SDK's WKSyncChannelMsg (not served): the type a sync call of channel.MessageSyncApi answers with; the app
// reads none of its fields.
package com.xinbida.wukongim.entity;

public class WKSyncChannelMsg {
}
