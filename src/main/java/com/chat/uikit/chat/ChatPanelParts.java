/*
 * register adds two panel entries to the event bus under the same decoded key. Each entry's
 * factory turns the chat, a ChatViewCallback, into a SelectableItem whose action is one of the two
 * private handlers here. The video handler starts the capture screen with the chat's channel in
 * the intent. The call handler posts an audio call to the bus instead of starting a screen. Both
 * handlers read the channel from the same ChatViewCallback that built the item.
 */
package com.chat.uikit.chat;

import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.ui.SelectableItem;
import app.res.ids2.DrawableIds;

import bus.EventBus;

import chatcallback.ChatViewCallback;

import com.chat.uikit.R;
import com.chat.uikit.chat.video.VideoCaptureActivity;
import com.chat.uikit.rtc.RtcSignalManager;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.Collections;

/**
 * The chat's own parts of its input panel, each in its bus group under the key that PagedPanelFactory collects:
 * video capture (VideoCaptureActivity sends the clip) and a call (an RtcSignalManager.Call for RtcHandlers).
 */
public abstract class ChatPanelParts {

    public static void register() {
        String key = StringDecoder.decode("").intern();
        // Each factory answers null for data other than a ChatViewCallback; otherwise the label
        // comes from the chat's string resources and the icon from DrawableIds.
        EventBus.getInstance().registerInGroup("videoCapture", key, data -> data instanceof ChatViewCallback
                ? new SelectableItem(((ChatViewCallback) data).getAdapterHolder().getString(R.string.chat_video),
                DrawableIds.callTypeOneIcon, "", ChatPanelParts::captureVideo) : null);
        EventBus.getInstance().registerInGroup("call", key, data -> data instanceof ChatViewCallback
                ? new SelectableItem(((ChatViewCallback) data).getAdapterHolder().getString(R.string.chat_call),
                DrawableIds.callTypeOtherIcon, "", ChatPanelParts::call) : null);
    }

    private static void captureVideo(ChatViewCallback chat) {
        WKChannel channel = chat.getChannel();
        Intent intent = new Intent(chat.getAdapterHolder(), VideoCaptureActivity.class);
        // The channel type is cast to int before it goes into the extra, so the receiving screen
        // must read it back as an int extra.
        intent.putExtra(StringDecoder.decode("").intern(), (int) channel.channelType);
        intent.putExtra(StringDecoder.decode("").intern(), channel.channelID);
        chat.getAdapterHolder().startActivity(intent);
    }

    private static void call(ChatViewCallback chat) {
        WKChannel channel = chat.getChannel();
        // Posts an audio call (type 0) whose only invited uid is the channel ID itself, the same
        // value used as the call's channel.
        EventBus.getInstance().post(StringDecoder._se_v1("").intern(),
                new RtcSignalManager.Call(channel.channelID, Collections.singletonList(channel.channelID), 0));
    }
}
