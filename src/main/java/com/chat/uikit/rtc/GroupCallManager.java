/*
 * One manager drives one group call at a time through IDLE, DIALING and CONNECTED. startCall
 * creates the room controller and asks the call server to create the call; on success it fetches a
 * token and connects. The controller's callbacks then move the state to CONNECTED or end the call,
 * and forward participants and tracks to the screen's listener. reject, hangUp and every failure
 * end in release, which drops the controller and returns to IDLE. init must run before startCall,
 * since the controller and the screen intent are both built from the stored context.
 */
package com.chat.uikit.rtc;

import android.content.Context;
import android.content.Intent;

import com.chat.base.config.AccountManager;
import com.chat.uikit.rtc.service.GroupCallResp;
import com.chat.uikit.rtc.service.RtcModel;
import com.chat.uikit.rtc.service.RtcToken;

import io.livekit.android.room.track.RemoteVideoTrack;
import io.livekit.android.room.track.VideoTrack;

import java.util.List;

import jsonconverter.ResultCallback2;

/**
 * A group call in a channel: asks the call server (RtcModel) for the call and its token, connects its room
 * (GroupRtcRoomController) and tells the call screen (GroupCallActivity) what happens in it.
 */
public class GroupCallManager implements GroupRtcRoomController.RoomListener {
    public enum State { IDLE, DIALING, CONNECTED }

    public interface GroupCallListener {
        void onParticipantJoined(String identity);

        void onParticipantLeft(String identity);

        void onVideoTrackAdded(String identity, VideoTrack track);

        void onVideoTrackRemoved(String identity);

        /** A member who could not be invited. */
        void onParticipantNotice(String uid);

        void onConnected();

        void onCallEnded(String reason);
    }

    private static final GroupCallManager INSTANCE = new GroupCallManager();

    private Context context;
    /**
     * The call screen's listener; every forward checks it for null, so events arriving before the
     * screen sets it are dropped.
     */
    private GroupCallListener listener;
    /**
     * Non-null only between startCall and release; the public controls do nothing while it is
     * null.
     */
    private GroupRtcRoomController controller;
    private State state = State.IDLE;
    private String channelId;
    private List<String> uids;
    private int callType;

    public static GroupCallManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Starts a call of the payload (an RtcSignalManager.Call) and opens the call screen; false while one runs. */
    public Object startCall(Object payload) {
        // Returns Boolean false instead of throwing when a call is already running or the payload
        // is of another type, so callers must check the returned object.
        if (state != State.IDLE || !(payload instanceof RtcSignalManager.Call)) return false;
        RtcSignalManager.Call call = (RtcSignalManager.Call) payload;
        channelId = call.channelId;
        uids = call.uids;
        callType = call.callType;
        state = State.DIALING;
        controller = new GroupRtcRoomController(context);
        controller.setListener(this);
        // Type 1 (video) starts the local camera preview before the server answers, so the screen
        // can show it while dialing.
        if (callType == 1) controller.prepareLocalPreview();
        RtcModel.getInstance().groupCreate(channelId, uids, callType, new ResultCallback2<GroupCallResp>() {
            @Override
            public void onSuccess(GroupCallResp resp) {
                // Members the server reports as failed go to the listener one by one, and the call
                // still goes ahead with accept.
                if (resp.failed != null && listener != null) {
                    for (String uid : resp.failed) listener.onParticipantNotice(uid);
                }
                accept();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed create ends the call with the server's message as the reason.
                end(msg);
            }
        });
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a non-activity context; it opens at
        // once, before the server answers.
        context.startActivity(new Intent(context, GroupCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** Joins the call's room with a token from the call server. */
    public void accept() {
        // Uses the channelId stored by startCall, so a call must have been started first.
        RtcModel.getInstance().groupToken(channelId, new ResultCallback2<RtcToken>() {
            @Override
            public void onSuccess(RtcToken token) {
                // The controller is null if the call was hung up while the token was pending, and
                // the token is then dropped.
                if (controller != null) controller.connect(token.url, token.token, callType == 1);
            }

            @Override
            public void onFail(int code, String msg) {
                end(msg);
            }
        });
    }

    public void reject() {
        // The rejection is sent with IGNORED, and release runs at once without waiting for the
        // server.
        RtcModel.getInstance().groupReject(channelId, AccountManager.getInstance().getUid(), IGNORED);
        release();
    }

    /** Leaves the call; one still dialing is cancelled at the call server. */
    public void hangUp() {
        // Only a call still dialing is cancelled for the invited uids; once connected, leaving
        // only disconnects.
        if (state == State.DIALING) RtcModel.getInstance().groupCancel(channelId, uids, IGNORED);
        release();
    }

    public State currentState() {
        return state;
    }

    public int callType() {
        return callType;
    }

    public void setListener(GroupCallListener listener) {
        this.listener = listener;
    }

    public VideoTrack localVideoTrack() {
        return controller == null ? null : controller.findLocalVideoTrack();
    }

    public void startLocalVideo() {
        if (controller != null) controller.prepareLocalPreview();
    }

    public void restartLocalVideo() {
        if (controller != null) controller.restartLocalPreview();
    }

    public String lastVideoError() {
        Throwable error = controller == null ? null : controller.getPreviewError();
        return error == null ? null : error.getMessage();
    }

    public void setMicMuted(boolean muted) {
        if (controller != null) controller.setMuted(muted);
    }

    public void setCameraEnabled(boolean enabled) {
        if (controller != null) controller.setCameraEnabled(enabled);
    }

    public void switchCamera() {
        if (controller != null) controller.switchCamera();
    }

    private void release() {
        // The field is cleared and the state reset before disconnect, so a re-entrant release from
        // a disconnect callback finds no controller to disconnect again.
        GroupRtcRoomController active = controller;
        controller = null;
        state = State.IDLE;
        if (active != null) active.disconnect();
    }

    private void end(String reason) {
        release();
        // The listener hears the end after release, with a null reason for a plain disconnect.
        if (listener != null) listener.onCallEnded(reason);
    }

    /**
     * Shared no-op callback for requests whose answer is not used, also used by RtcSignalManager.
     */
    static final ResultCallback2<Object> IGNORED = new ResultCallback2<Object>() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onFail(int code, String msg) {
        }
    };

    @Override
    public void onConnected() {
        // Only the room connecting moves the call to CONNECTED, after which hangUp no longer
        // cancels at the server.
        state = State.CONNECTED;
        if (listener != null) listener.onConnected();
    }

    @Override
    public void onDisconnected() {
        end(null);
    }

    @Override
    public void onError(Throwable throwable) {
        // A room error ends the call with the error's message, which can be null.
        end(throwable.getMessage());
    }

    @Override
    public void onParticipantJoined(String identity) {
        if (listener != null) listener.onParticipantJoined(identity);
    }

    @Override
    public void onParticipantLeft(String identity) {
        if (listener != null) listener.onParticipantLeft(identity);
    }

    @Override
    public void onTrackSubscribed(String identity, RemoteVideoTrack track) {
        if (listener != null) listener.onVideoTrackAdded(identity, track);
    }

    @Override
    public void onTrackUnsubscribed(String identity) {
        if (listener != null) listener.onVideoTrackRemoved(identity);
    }
}
