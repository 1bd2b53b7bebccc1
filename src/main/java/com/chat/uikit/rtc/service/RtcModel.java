/*
 * Singleton model that builds JSON request bodies for the call endpoints. It sends each body
 * through the RtcService interface using the inherited createService and request. Peer calls share
 * a one-key body from peerBody, and group create, invite and cancel share groupBody. Every method
 * hands its result asynchronously to the caller's ResultCallback2 and returns nothing itself.
 */
package com.chat.uikit.rtc.service;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import jsonconverter.ResultCallback2;

public class RtcModel extends WKBaseModel {

    private RtcModel() {}

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class,
     * and class initialization makes that creation happen only once across threads.
     */
    private static class RtcModelBinder {
        private final static RtcModel model = new RtcModel();

        static RtcModel getModel() {
            return model;
        }
    }

    public static RtcModel getInstance() {
        return RtcModelBinder.getModel();
    }

    /**
     * Builds a one-key body. accept, reject, cancel and hangup pass a channel id here, so the same
     * key carries a peer uid or a channel id depending on the caller.
     */
    private JSONObject peerBody(String peerUid) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), peerUid);
        return body;
    }

    /**
     * The uid array is added only when uids is non-null. A null list omits that key, while an
     * empty list sends an empty array. The media value is always written.
     */
    private JSONObject groupBody(String channelId, List<String> uids, int media) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), channelId);
        if (uids != null) {
            JSONArray arr = new JSONArray();
            arr.addAll(uids);
            body.put(StringDecoder._se_v1("").intern(), arr);
        }
        body.put(StringDecoder._se_v1("").intern(), media);
        return body;
    }

    public void token(String peerUid, final ResultCallback2 callback) {
        request(createService(RtcService.class).token(peerBody(peerUid)), callback);
    }

    public void invite(String peerUid, int media, final ResultCallback2 callback) {
        JSONObject body = peerBody(peerUid);
        // Extends the peer body with a second key for the media value before sending.
        body.put(StringDecoder._se_v1("").intern(), media);
        request(createService(RtcService.class).invite(body), callback);
    }

    public void accept(String channelId, final ResultCallback2 callback) {
        request(createService(RtcService.class).accept(peerBody(channelId)), callback);
    }

    public void reject(String channelId, final ResultCallback2 callback) {
        request(createService(RtcService.class).reject(peerBody(channelId)), callback);
    }

    public void cancel(String channelId, final ResultCallback2 callback) {
        request(createService(RtcService.class).cancel(peerBody(channelId)), callback);
    }

    public void hangup(String channelId, final ResultCallback2 callback) {
        request(createService(RtcService.class).hangup(peerBody(channelId)), callback);
    }

    /**
     * Builds its own one-key body rather than using peerBody.
     */
    public void groupToken(String channelId, final ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), channelId);
        request(createService(RtcService.class).groupToken(body), callback);
    }

    public void groupCreate(String channelId, List<String> uids, int media, final ResultCallback2 callback) {
        request(createService(RtcService.class).groupCreate(groupBody(channelId, uids, media)), callback);
    }

    public void groupInvite(String channelId, List<String> uids, int media, final ResultCallback2 callback) {
        request(createService(RtcService.class).groupInvite(groupBody(channelId, uids, media)), callback);
    }

    /**
     * Sends a two-key body: channel id and a single uid, with no media value.
     */
    public void groupReject(String channelId, String uid, final ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), channelId);
        body.put(StringDecoder._se_v1("").intern(), uid);
        request(createService(RtcService.class).groupReject(body), callback);
    }

    public void groupCancel(String channelId, List<String> uids, final ResultCallback2 callback) {
        // Reuses groupBody with a fixed media value of 1, because groupBody always writes media.
        request(createService(RtcService.class).groupCancel(groupBody(channelId, uids, 1)), callback);
    }
}
