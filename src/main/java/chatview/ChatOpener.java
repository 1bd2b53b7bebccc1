package chatview;

import android.content.Context;

/** A request to the chat screen: open this channel at the message of that order, in a new task or not. */
public class ChatOpener {
    public final Context context;
    public final String channelID;
    public final byte channelType;
    public final long tipsOrderSeq;
    public final boolean isNewTask;

    public ChatOpener(Context context, String channelID, byte channelType, long tipsOrderSeq, boolean isNewTask) {
        this.context = context;
        this.channelID = channelID;
        this.channelType = channelType;
        this.tipsOrderSeq = tipsOrderSeq;
        this.isNewTask = isNewTask;
    }
}
