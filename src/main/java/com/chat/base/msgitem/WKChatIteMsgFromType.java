package com.chat.base.msgitem;

/**
 * Whether a chat item shows a message this user sent or one sent to them.
 */
public enum WKChatIteMsgFromType {
    SEND, RECEIVED
}
