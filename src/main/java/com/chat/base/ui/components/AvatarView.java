package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A user's or group's avatar.
 */
public class AvatarView extends FrameLayout {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the avatar of a channel (a user when the type is 1): here the channel names the view. */
    public void showAvatar(String channelId, byte channelType) {
        setContentDescription(channelId);
    }
}
