// Stand-in for the IM SDK's listener of new messages (not served): sent, received or stored locally.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

import java.util.List;

public interface INewMsgListener {
    void newMsgs(List<WKMsg> msgs);
}
