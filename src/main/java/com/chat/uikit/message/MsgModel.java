/*
 * A singleton that posts a channel's ID and type to the server's message offset path. The reply
 * goes to the caller's callback through the base model's requestResult.
 */
package com.chat.uikit.message;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;

import jsonconverter.ResultCallback;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The user's messages on the server. */
public class MsgModel extends WKBaseModel {

    interface MsgApi {
        /** Clears a channel's messages for this user up to now. */
        @POST("message/offset")
        Observable<CommonResponse> clearChannelMessages(@Body JSONObject jsonObject);
    }

    private static final MsgModel INSTANCE = new MsgModel();

    private MsgModel() {
    }

    public static MsgModel getInstance() {
        return INSTANCE;
    }

    public void deleteChannelMessages(String channelID, byte channelType, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put("channel_id", channelID);
        // The channel type goes in as a byte, which fastjson writes as a plain number.
        json.put("channel_type", channelType);
        // A new Retrofit service is created on every call.
        requestResult(createService(MsgApi.class).clearChannelMessages(json), callback);
    }
}
