package com.chat.uikit.message;

/** The reply of a call of channel.MessageSyncApi; the app reads none of its fields. */
public class SyncMsg {
}
