package com.chat.base.msg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.xinbida.wukongim.entity.WKMsg;

import chatcallback.ChatViewCallback;

/**
 * The chat's message list: each message as the text its content shows.
 */
public class ChatAdapter extends BaseQuickAdapter<WKMsg, BaseViewHolder> {
    private final ChatViewCallback chatContext;

    public ChatAdapter(ChatViewCallback chatContext) {
        super(R.layout.chat_message_item);
        this.chatContext = chatContext;
    }

    public ChatViewCallback getChatContext() {
        return chatContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, WKMsg msg) {
        holder.setText(R.id.messageText, msg.baseContentMsgModel == null ? msg.content : msg.baseContentMsgModel.getDisplayContent());
    }
}
