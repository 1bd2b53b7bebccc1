package app.util;

import android.text.TextUtils;

import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;

import java.io.File;

/**
 * Whether a message can be sent: it names its channel and carries a content, and a file content has its url or its
 * local file.
 */
public abstract class MessageValidator {

    public static boolean isValid(WKMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.channelID) || msg.baseContentMsgModel == null) return false;
        if (!(msg.baseContentMsgModel instanceof WKMediaMessageContent)) return true;
        WKMediaMessageContent content = (WKMediaMessageContent) msg.baseContentMsgModel;
        return !TextUtils.isEmpty(content.url) || (!TextUtils.isEmpty(content.localPath) && new File(content.localPath).exists());
    }
}
