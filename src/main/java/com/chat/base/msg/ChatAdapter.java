/*
 * Draws each chat message through the item provider for its type. The constructor registers each
 * provider and records its view type. getItemType keeps a message's type when a provider claims it
 * and uses 0 otherwise, and the nested TextProvider draws type 0 as plain text. The adapter also
 * returns the chat callback it was given through getChatContext.
 */
package com.chat.base.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.model.ChatItemModel;
import app.chat.provider.CallRecordProvider;
import app.chat.provider.FileItemProvider;
import app.chat.provider.FriendApplyProvider;
import app.chat.provider.HiddenMsgProvider;
import app.chat.provider.RedPacketMsgProvider;
import app.chat.provider.RedPacketTipProvider;
import app.chat.provider.TransferConfirmTipProvider;
import app.chat.provider.TransferMsgProvider;
import app.chat.provider.VideoMessageProvider;
import app.chat.provider.VoiceMsgProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.uikit.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chatcallback.ChatViewCallback;

/**
 * The chat's message list: each message through the item of its type, any other as the text its content shows.
 */
public class ChatAdapter extends BaseProviderMultiAdapter<ChatItemModel> {
    private final ChatViewCallback chatContext;
    /**
     * Holds the view types of the registered providers; getItemType checks each message's type
     * against this set.
     */
    private final Set<Integer> types = new HashSet<>();

    public ChatAdapter(ChatViewCallback chatContext) {
        this.chatContext = chatContext;
        addProvider(new HiddenMsgProvider());
        addProvider(new RedPacketTipProvider());
        addProvider(new TransferConfirmTipProvider());
        addProvider(new FileItemProvider());
        addProvider(new VideoMessageProvider());
        addProvider(new VoiceMsgProvider());
        addProvider(new TransferMsgProvider());
        addProvider(new RedPacketMsgProvider());
        addProvider(new CallRecordProvider());
        addProvider(new FriendApplyProvider());
        addProvider(new TextProvider());
    }

    private void addProvider(WKChatBaseProvider provider) {
        // Recording the type here keeps the set in step with the adapter's providers. A provider
        // added any other way would be missing from the set, so its messages would fall to type 0.
        types.add(provider.getItemViewType());
        addItemProvider(provider);
    }

    public ChatViewCallback getChatContext() {
        return chatContext;
    }

    @Override
    protected int getItemType(List<? extends ChatItemModel> data, int position) {
        int type = data.get(position).wkMsg.type;
        // For example, a message of type 99 gets 0 if no provider reports 99, and TextProvider
        // then draws it.
        return types.contains(type) ? type : 0;
    }

    /** A message without an item of its own: the text its content shows. */
    private static class TextProvider extends WKChatBaseProvider {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public View createContentView(ViewGroup parentView, WKChatIteMsgFromType fromType) {
            TextView text = new TextView(parentView.getContext());
            // The id lets bindContentView find this view again in the holder.
            text.setId(R.id.messageText);
            text.setTextColor(0xFF212121);
            return text;
        }

        /**
         * Shows the content model's display text, or the message's raw content when it has no
         * content model.
         */
        @Override
        public void bindContentView(int i, View holder, ChatItemModel t, WKChatIteMsgFromType fromType) {
            ((TextView) holder.findViewById(R.id.messageText)).setText(t.wkMsg.baseContentMsgModel == null
                    ? t.wkMsg.content : t.wkMsg.baseContentMsgModel.getDisplayContent());
        }
    }
}
