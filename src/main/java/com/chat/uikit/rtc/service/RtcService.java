/*
 * Retrofit declarations for the call server, where each POST takes a fastjson object as its body.
 * The token, group create and group invite replies are typed, while the rest come back as a raw
 * JSONObject. One-to-one paths sit under rtc/ and group paths under rtc/group/.
 */
package com.chat.uikit.rtc.service;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The call server's paths: one-to-one calls, and group calls in a channel. */
public interface RtcService {
    @POST("rtc/token")
    Observable<RtcToken> token(@Body JSONObject body);

    @POST("rtc/invite")
    Observable<JSONObject> invite(@Body JSONObject body);

    @POST("rtc/accept")
    Observable<JSONObject> accept(@Body JSONObject body);

    @POST("rtc/reject")
    Observable<JSONObject> reject(@Body JSONObject body);

    @POST("rtc/cancel")
    Observable<JSONObject> cancel(@Body JSONObject body);

    @POST("rtc/hangup")
    Observable<JSONObject> hangup(@Body JSONObject body);

    /**
     * Both token paths share the RtcToken reply, whose url and token GroupCallManager and
     * RtcSignalManager pass to their room controllers.
     */
    @POST("rtc/group/token")
    Observable<RtcToken> groupToken(@Body JSONObject body);

    @POST("rtc/group/create")
    Observable<GroupCallResp> groupCreate(@Body JSONObject body);

    @POST("rtc/group/invite")
    Observable<GroupCallResp> groupInvite(@Body JSONObject body);

    @POST("rtc/group/reject")
    Observable<JSONObject> groupReject(@Body JSONObject body);

    @POST("rtc/group/cancel")
    Observable<JSONObject> groupCancel(@Body JSONObject body);
}
