/*
 * Builds an explicit intent for ChatActivity that carries the channel's type and id from a
 * ChatViewParams, then starts it from the params' context; aroundOrderSeq is not passed on.
 */
package chat.send;

import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import chat.ChatViewParams;

import com.chat.uikit.chat.ChatActivity;

/** Opens the chat screen on the channel of the given parameters. */
public class ChatRouter {
    private static final ChatRouter INSTANCE = new ChatRouter();

    public static ChatRouter getInstance() {
        return INSTANCE;
    }

    public void startChat(ChatViewParams params) {
        Intent intent = new Intent(params.context, ChatActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), params.channelType);
        intent.putExtra(StringDecoder.decode("").intern(), params.channelId);
        // Android needs this flag to start an activity from a context that is not an activity.
        if (params.newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        params.context.startActivity(intent);
    }
}
