package com.chat.uikit.enity;

/** The reply of a sync call of channel.MessageSyncApi; the app reads none of its fields. */
public class SensitiveWords {
}
