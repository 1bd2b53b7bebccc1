// Stand-in for the IM SDK's message manager (not served): there is no IM server, so a sent message is stored as sent
// and, like every message stored, handed to the new-message listeners. A media message (image, voice, video, file) is first
// handed to the registered upload-attachment listener and sent with the content it hands back (failed if the upload did).
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.db.MsgDbManager;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.interfaces.INewMsgListener;
import com.xinbida.wukongim.interfaces.IUploadAttachmentListener;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgManager {
    private final Map<String, INewMsgListener> newMsgListeners = new LinkedHashMap<>();
    private IUploadAttachmentListener uploadAttachmentListener;

    public synchronized void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    public synchronized void removeNewMsgListener(String key) {
        newMsgListeners.remove(key);
    }

    public void addOnUploadAttachListener(IUploadAttachmentListener listener) {
        uploadAttachmentListener = listener;
    }

    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.setChannelInfo(channel);
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        msg.robotID = options.robotID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = 1;
        if (uploadAttachmentListener != null && content instanceof WKMediaMessageContent) {
            uploadAttachmentListener.onUploadAttachmentListener(msg, (isSuccess, uploaded) -> {
                msg.baseContentMsgModel = uploaded;
                msg.status = isSuccess ? 1 : 2;
                saveAndUpdateConversationMsg(msg, false);
            });
            return;
        }
        saveAndUpdateConversationMsg(msg, false);
    }

    /** Stores a message, makes it its channel's last one and hands it to the listeners. */
    public void saveAndUpdateConversationMsg(WKMsg msg, boolean addRedDots) {
        if (msg.content == null && msg.baseContentMsgModel != null) {
            JSONObject json = msg.baseContentMsgModel.encodeMsg();
            try {
                json.put("type", msg.type);
            } catch (JSONException ignored) {
            }
            msg.content = json.toString();
        }
        if (msg.orderSeq == 0) msg.orderSeq = getMessageOrderSeq(0, msg.channelID, msg.channelType);
        MsgDbManager.getInstance().insert(msg);
        WKIM.getInstance().getConversationManager().update(msg);
        List<INewMsgListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(newMsgListeners.values());
        }
        for (INewMsgListener listener : listeners) listener.newMsgs(Collections.singletonList(msg));
    }

    /** The order of the server's message seq; for 0, the order that follows the channel's last message. */
    public long getMessageOrderSeq(long messageSeq, String channelID, byte channelType) {
        if (messageSeq > 0) return messageSeq * 1000;
        long max = 0;
        for (WKMsg msg : MsgDbManager.getInstance().query(m -> inChannel(m, channelID, channelType))) {
            max = Math.max(max, msg.orderSeq);
        }
        return max + 1;
    }

    /** Up to limit of the channel's messages of the given types, older than oldestOrderSeq (0: the newest), oldest first. */
    public List<WKMsg> searchMsgWithChannelAndContentTypes(String channelID, byte channelType, long oldestOrderSeq, int limit, int[] contentTypes) {
        List<WKMsg> found = MsgDbManager.getInstance().query(m -> inChannel(m, channelID, channelType)
                && (oldestOrderSeq == 0 || m.orderSeq < oldestOrderSeq) && hasType(m, contentTypes));
        found.sort((a, b) -> Long.compare(a.orderSeq, b.orderSeq));
        return found.subList(Math.max(0, found.size() - limit), found.size());
    }

    /** The channel's messages, oldest first. */
    public List<WKMsg> getWithChannel(String channelID, byte channelType) {
        List<WKMsg> found = MsgDbManager.getInstance().query(m -> inChannel(m, channelID, channelType));
        found.sort((a, b) -> Long.compare(a.orderSeq, b.orderSeq));
        return found;
    }

    public WKMsg getWithMessageID(String messageID) {
        List<WKMsg> found = MsgDbManager.getInstance().query(m -> messageID.equals(m.messageID));
        return found.isEmpty() ? null : found.get(0);
    }

    public WKMsg getWithClientMsgNO(String clientMsgNO) {
        List<WKMsg> found = MsgDbManager.getInstance().query(m -> clientMsgNO.equals(m.clientMsgNO));
        return found.isEmpty() ? null : found.get(0);
    }

    public void clearWithChannel(String channelID, byte channelType) {
        MsgDbManager.getInstance().delete(m -> inChannel(m, channelID, channelType));
    }

    private static boolean inChannel(WKMsg msg, String channelID, byte channelType) {
        return msg.channelType == channelType && channelID.equals(msg.channelID);
    }

    private static boolean hasType(WKMsg msg, int[] types) {
        for (int type : types) {
            if (msg.type == type) return true;
        }
        return false;
    }
}
