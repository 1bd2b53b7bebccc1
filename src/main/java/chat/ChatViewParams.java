package chat;

import android.content.Context;

/**
 * What opening a chat needs: where from, the channel, the message order to show around, and whether to start a new task.
 */
public class ChatViewParams {
    public final Context context;
    public final String channelId;
    public final byte channelType;
    public final long aroundOrderSeq;
    public final boolean newTask;

    public ChatViewParams(Context context, String channelId, byte channelType, long aroundOrderSeq, boolean newTask) {
        this.context = context;
        this.channelId = channelId;
        this.channelType = channelType;
        this.aroundOrderSeq = aroundOrderSeq;
        this.newTask = newTask;
    }
}
