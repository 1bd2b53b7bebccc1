/*
 * Declares the chat server's message and conversation endpoints as a Retrofit interface. They
 * cover versioned prohibited and sensitive word lists, conversation and message sync with their
 * acknowledgements, message and conversation extras, reminders, read state, typing, editing,
 * revoking, deleting, read receipts and a user's IM address. Responses are deserialized into typed
 * entities or CommonResponse by the converter configured on the Retrofit instance, while most
 * request bodies are free-form fastjson JSONObjects. Both delete calls use @HTTP with hasBody set,
 * because Retrofit's plain @DELETE annotation does not accept a body.
 */
package channel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.ProhibitWord;
import com.chat.uikit.enity.SensitiveWords;
import com.chat.uikit.enity.WKSyncReminder;
import com.chat.uikit.message.Ipentity;
import com.chat.uikit.message.MsgReceiptPerson;
import com.chat.uikit.message.SyncMsg;
import com.xinbida.wukongim.entity.WKSyncChannelMsg;
import com.xinbida.wukongim.entity.WKSyncChat;
import com.xinbida.wukongim.entity.WKSyncConvMsgExtra;
import com.xinbida.wukongim.entity.WKSyncExtraMsg;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageSyncApi {
    /**
     * Both word-list syncs send a long version as a query parameter, but prohibited words come
     * back as a list while sensitive words come back as one SensitiveWords object.
     */
    @GET("message/prohibit_words/sync")
    Observable<List<ProhibitWord>> syncProhibitWords(@Query("version") long version);

    @GET("message/sync/sensitivewords")
    Observable<SensitiveWords> syncSensitiveWords(@Query("version") long version);

    /**
     * Returns a single WKSyncChat, and the matching acknowledgement goes through
     * ackConversationSync below.
     */
    @POST("conversation/sync")
    Observable<WKSyncChat> syncConversations(@Body JSONObject jsonObject);

    @PUT("coversation/clearUnread")
    Observable<CommonResponse> clearUnread(@Body JSONObject jsonObject);

    @POST("message/typing")
    Observable<CommonResponse> sendTyping(@Body JSONObject jsonObject);

    /**
     * The byte channel_type is written into the path as decimal text, so a type of 2 puts the
     * segment 2 into the URL.
     */
    @POST("conversations/{channel_id}/{channel_type}/extra")
    Observable<CommonResponse> updateConversationExtra(@Path("channel_id") String channel_id, @Path("channel_type") byte channel_type,
            @Body JSONObject jsonObject);

    // 同步消息扩展
    @POST("message/extra/sync")
    Observable<List<WKSyncExtraMsg>> syncMessageExtras(@Body JSONObject jsonObject);

    // 同步会话列表扩展
    @POST("conversation/extra/sync")
    Observable<List<WKSyncConvMsgExtra>> syncConversationExtras(@Body JSONObject jsonObject);

    // 设置消息已读偏移位置
    @POST("message/offset")
    Observable<CommonResponse> updateMessageOffset(@Body JSONObject jsonObject);

    // 语音已读
    @PUT("message/voicereaded")
    Observable<CommonResponse> markVoiceRead(@Body JSONObject jsonObject);

    // 按频道同步消息（补差）
    @POST("message/channel/sync")
    Observable<WKSyncChannelMsg> syncChannelMessages(@Body JSONObject jsonObject);

    // 编辑消息
    @POST("message/edit")
    Observable<CommonResponse> editMessage(@Body JSONObject jsonObject);

    // 同步提醒项
    @POST("message/reminder/sync")
    Observable<List<WKSyncReminder>> syncReminders(@Body JSONObject jsonObject);
    // 请求用户IM地址
    @GET("users/{uid}/im")
    Observable<Ipentity> getUserIm(@Path("uid") String uid);

    // 提醒项完成
    @POST("message/reminder/done")
    Observable<CommonResponse> markRemindersDone(@Body List<Long> ids);

    /**
     * Unlike the other writes here, revoke sends all of its fields as query parameters and no
     * body, and Retrofit drops any parameter whose String value is null.
     */
    @POST("message/revoke")
    Observable<CommonResponse> revokeMessage(@Query("message_id") String message_id, @Query("channel_id") String channel_id,
            @Query("channel_type") byte channel_type,
            @Query("client_msg_no") String client_msg_no);

    // 删除消息
    @HTTP(method = "DELETE", path = "message", hasBody = true)
    Observable<CommonResponse> deleteMessages(@Body JSONArray jsonArray);

    // 删除双向好友聊天记录
    @HTTP(method = "DELETE", path = "message/mutual", hasBody = true)
    Observable<CommonResponse> deleteMutualMessages(@Body JSONObject jsonObject);

    /**
     * Marks messages read from a JSON body, while updateMessageOffset above posts a read offset
     * instead of individual messages.
     */
    @POST("message/readed")
    Observable<CommonResponse> markMessagesRead(@Body JSONObject jsonObject);

    /**
     * The acknowledged sequence travels as an int path segment rather than in a body.
     */
    @POST("message/syncack/{last_message_seq}")
    Observable<CommonResponse> ackMessageSync(@Path("last_message_seq") int lastMessageSeq);

    // 回应会话同步
    @POST("conversation/syncack")
    Observable<CommonResponse> ackConversationSync(@Body JSONObject jsonObject);

    /**
     * The response is parsed straight into a list of SyncMsg, and the selection criteria are
     * whatever the caller puts in the JSON body.
     */
    @POST("message/sync")
    Observable<List<SyncMsg>> syncMessages(@Body JSONObject jsonObject);

    // 回执
    @GET("messages/{message_id}/receipt")
    Observable<List<MsgReceiptPerson>> getMessageReceipts(@Path("message_id") String messageID,
            @Query("readed") int readed, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);
}
