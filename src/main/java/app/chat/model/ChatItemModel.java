package app.chat.model;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * A message as the chat list shows it, beside the messages before and after it.
 */
public class ChatItemModel {
    public WKMsg wkMsg;
    public WKMsg previousMsg;
    public WKMsg nextMsg;

    public ChatItemModel(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}
