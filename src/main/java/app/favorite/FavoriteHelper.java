/*
 * Builds a favorite from either a chat message or a loosely typed map and sends it through the
 * FavoriteModel singleton, reporting the outcome only as a toast. Both public entry points turn
 * nulls into empty strings with the private helpers. When the primary identifier, sender or
 * channel values are empty, they fall back to other sources. Both end in submitFavorite, which
 * makes the one model call and handles its callback.
 */
package app.favorite;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.ApiConfig;
import core.AppContext;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.favorite.entity.FavoriteAddResult;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import app.favorite2.FavoriteModel;

import app.res.ids2.StringIds2;

import jsonconverter.ResultCallback2;

import java.util.HashMap;

/**
 * 收藏助手
 */
public abstract class FavoriteHelper {

    /**
     * 添加收藏（WKMsg，可传入需要收藏的文本内容）
     *
     * @param message     消息对象
     * @param displayText 需要显示的文本（空则用普通消息展示文本）
     */
    public static void favoriteMessage(WKMsg message, String displayText) {
        // A null message is dropped silently, with no toast and no submission.
        if(message == null) return;

        String messageID = message.messageID;
        // When messageID is empty the clientMsgNO is used as the identifier instead; if both are
        // empty nothing is submitted.
        if(TextUtils.isEmpty(messageID)) {
            messageID = message.clientMsgNO;
        }
        if(TextUtils.isEmpty(messageID)) return;

        // 获取来源信息
        String fromUid = "";
        String fromUsername = "";
        // The sender ID and name come from the resolved from-channel first; if that gives no ID,
        // the raw fromUID field is used and the username stays empty.
        if(message.getFrom() != null) {
            fromUid = nullToEmpty(message.getFrom().channelID);
            fromUsername = nullToEmpty(message.getFrom().channelName);
        }
        if(TextUtils.isEmpty(fromUid)){
            fromUid = nullToEmpty(message.fromUID);
        }

        // Each message kind fills only the fields that apply to it, so a text message submits an
        // empty url, fileUrl and fileName and a fileSize of 0.
        String messageContent = "";
        String url = "";
        String fileUrl = "";
        String fileName = "";
        long fileSize = 0;

        // Any exception while reading the content model is swallowed, and the favorite is still
        // submitted with whatever fields were set before it.
        try {
            WKMessageContent msgContent = message.baseContentMsgModel;
            if (msgContent instanceof WKTextContent) {
                messageContent = nullToEmpty(((WKTextContent) msgContent).content);
            } else if (msgContent instanceof WKImageContent) {
                WKImageContent imageContent = (WKImageContent) msgContent;
                // Image messages fill url, not fileUrl; a null image URL becomes an empty string
                // before ApiConfig.getFullUrl is applied.
                url = ApiConfig.getFullUrl(nullToEmpty(imageContent.url));
                fileName = "";
                messageContent = ""; // 图片消息不存储文本content
            } else if (msgContent instanceof WKFileContent) {
                WKFileContent fileContent = (WKFileContent) msgContent;
                // File messages fill fileUrl, name and size instead of url.
                fileUrl = ApiConfig.getFullUrl(nullToEmpty(fileContent.url));
                fileName = nullToEmpty(fileContent.name);
                fileSize = fileContent.size;
                // 文件消息以文件名作为文本
                messageContent = fileName;
            } else if (msgContent != null) {
                // Any other non-null content kind falls back to its display content; null content
                // leaves the text empty.
                messageContent = nullToEmpty(msgContent.getDisplayContent());
            }
        } catch (Exception ignored) {
        }

        // A non-empty displayText replaces whatever text was derived above, including the file
        // name of a file message and the empty text of an image.
        if(!TextUtils.isEmpty(displayText)){
            messageContent = displayText;
        }

        // channelID is null-coalesced here, while channelType and type are passed through
        // unchanged.
        submitFavorite(messageID,
                nullToEmpty(message.channelID),
                message.channelType,
                message.type,
                fromUid,
                fromUsername,
                messageContent,
                url,
                fileUrl,
                fileName,
                fileSize);
    }

    /**
     * 从 Map 结构添加收藏
     */
    public static void addFavoriteFromMap(Object data) {
        // Anything that is not a HashMap or a subclass of it, including null, is ignored.
        if (!(data instanceof HashMap)) return;

        HashMap<?, ?> map = (HashMap<?, ?>) data;
        // A missing or empty messageID ends the call without any feedback.
        String messageID = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        if (TextUtils.isEmpty(messageID)) return;

        // The message type defaults to 2 when absent or unparseable. The channel type defaults to
        // 0, which the check below treats as needing lookup.
        int messageType = toIntOrDefault(map.get(StringDecoder._se_v1("").intern()), 2);
        String fromUid = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        String fromUsername = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        String channelID = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        int channelType = toIntOrDefault(map.get(StringDecoder._se_v1("").intern()), 0);
        // The content entry contributes only a URL, and only when it is a fastjson JSONObject; any
        // other form leaves url empty.
        Object contentObj = map.get(StringDecoder._se_v1("").intern());
        String url = "";
        if (contentObj instanceof JSONObject) {
            url = ((JSONObject) contentObj).getString(StringDecoder._se_v1("").intern());
        }

        // Incomplete channel data is filled from the local message store, looked up first by
        // server message ID and then with the same ID as a client message number. A lookup failure
        // is swallowed and counts as not found.
        if ((TextUtils.isEmpty(channelID) || channelType == 0)) {
            WKMsg msg = null;
            try {
                msg = WKIM.getInstance().getMsgManager().getWithMessageID(messageID);
                if (msg == null) {
                    msg = WKIM.getInstance().getMsgManager().getWithClientMsgNO(messageID);
                }
            } catch (Exception ignored) {
            }
            // A found message overwrites both channel fields. It supplies sender data only when
            // the map had no fromUid.
            if (msg != null) {
                channelID = nullToEmpty(msg.channelID);
                channelType = msg.channelType;
                if (TextUtils.isEmpty(fromUid) && msg.getFrom() != null) {
                    fromUid = nullToEmpty(msg.getFrom().channelID);
                    fromUsername = nullToEmpty(msg.getFrom().channelName);
                }
            } else if (TextUtils.isEmpty(channelID)) {
                // With no stored message, an empty channel ID falls back to the app's current
                // channel ID and channelType stays 0. If the channel ID was present but the type
                // was 0, nothing changes.
                String lastChannelId = AppContext.getInstance().currentChannelId;
                if (!TextUtils.isEmpty(lastChannelId)) {
                    channelID = lastChannelId;
                }
            }
        }

        // Map-based favorites always submit empty text and file fields and a size of 0; only the
        // url is forwarded.
        submitFavorite(messageID,
                channelID,
                channelType,
                messageType,
                fromUid,
                fromUsername,
                "",
                url,
                "",
                "",
                0);
    }

    /**
     * Numbers are truncated through intValue, so 3.9 gives 3. Other objects are parsed from their
     * string form, and null or unparseable text such as "abc" yields def.
     */
    private static int toIntOrDefault(Object obj, int def) {
        if (obj == null) return def;
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(obj));
        } catch (Exception ignored) {
            return def;
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unlike nullToEmpty, this accepts any object and uses its string form; null gives an empty
     * string.
     */
    private static String toStringOrEmpty(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * The outcome reaches the user only as a toast, so callers of either entry point get no return
     * value or callback.
     */
    private static void submitFavorite(String messageID,
                                       String channelID,
                                       int channelType,
                                       int messageType,
                                       String fromUid,
                                       String fromUsername,
                                       String messageContent,
                                       String url,
                                       String fileUrl,
                                       String fileName,
                                       long fileSize) {
        FavoriteModel.getInstance().addFavorite(
                messageID,
                channelID,
                channelType,
                messageType,
                fromUid,
                fromUsername,
                messageContent,
                url,
                fileUrl,
                fileName,
                fileSize,
                new ResultCallback2() {
                    @Override
                    public void onSuccess(Object data) {
                        FavoriteAddResult result = (FavoriteAddResult) data;
                        ToastUtils.getInstance().showErrorToast(AppContext.getInstance().getContext().getString(StringIds2.addFavoriteSuccess));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A non-empty server message is shown as it is; an empty one is replaced
                        // by the localized failure text.
                        String errorMsg = TextUtils.isEmpty(msg) ? AppContext.getInstance().getContext().getString(StringIds2.addFavoriteFailed) : msg;
                        ToastUtils.getInstance().showWarningToast(errorMsg);
                    }
                }
        );
    }
}
