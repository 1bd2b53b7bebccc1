package chat.send;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

public class PendingMessage {
    public WKChannel channel;
    public WKMessageContent content;
    public WKSendOptions options;

    public PendingMessage(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        this.channel = channel;
        this.content = content;
        this.options = options;
    }
}
