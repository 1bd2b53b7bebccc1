package com.chat.uikit.rtc;

import android.content.Context;
import android.widget.Toast;

import com.chat.uikit.rtc.service.RtcModel;
import com.chat.uikit.rtc.service.RtcToken;

import java.util.List;

import jsonconverter.ResultCallback2;

/** One-to-one calls: invites the peer through the call server (RtcModel) and connects the call's room (RtcRoomController). */
public class RtcSignalManager {
    /** A call to start: its channel (the peer's uid in a one-to-one call), whom to invite, audio (0) or video (1). */
    public static final class Call {
        public final String channelId;
        public final List<String> uids;
        public final int callType;

        public Call(String channelId, List<String> uids, int callType) {
            this.channelId = channelId;
            this.uids = uids;
            this.callType = callType;
        }
    }

    private static final RtcSignalManager INSTANCE = new RtcSignalManager();

    private Context context;
    private RtcRoomController controller;

    public static RtcSignalManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Invites the payload's peer (an RtcSignalManager.Call), then joins the call's room; a failure is shown, and an invite without a room is cancelled. */
    public void startCall(Object payload) {
        if (!(payload instanceof Call)) return;
        Call call = (Call) payload;
        RtcModel.getInstance().invite(call.channelId, call.callType, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                RtcModel.getInstance().token(call.channelId, new ResultCallback2<RtcToken>() {
                    @Override
                    public void onSuccess(RtcToken token) {
                        controller = new RtcRoomController(context);
                        controller.connect(token.url, token.token, call.callType == 1);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        RtcModel.getInstance().cancel(call.channelId, GroupCallManager.IGNORED);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
