// Stand-in for the IM SDK's message table (not served): the messages, in memory, each numbered by its client sequence.
package com.xinbida.wukongim.db;

import com.xinbida.wukongim.entity.WKMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class MsgDbManager {
    private static final MsgDbManager INSTANCE = new MsgDbManager();
    private final List<WKMsg> msgs = new ArrayList<>();
    private long lastClientSeq;

    public static MsgDbManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insert(WKMsg msg) {
        msg.clientSeq = ++lastClientSeq;
        if (msg.clientMsgNO == null) msg.clientMsgNO = UUID.randomUUID().toString().replace("-", "");
        msgs.add(msg);
    }

    /** The stored messages that match, oldest first. */
    public synchronized List<WKMsg> query(Predicate<WKMsg> which) {
        List<WKMsg> found = new ArrayList<>();
        for (WKMsg msg : msgs) {
            if (which.test(msg)) found.add(msg);
        }
        return found;
    }

    public synchronized void delete(Predicate<WKMsg> which) {
        msgs.removeIf(which);
    }

    public synchronized void updateMsgStatus(long clientSeq, int status) {
        for (WKMsg msg : msgs) {
            if (msg.clientSeq == clientSeq) msg.status = status;
        }
    }
}
