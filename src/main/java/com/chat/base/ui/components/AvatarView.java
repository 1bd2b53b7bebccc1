package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.chat.base.config.ApiConfig;

/**
 * A user's or group's avatar.
 */
public class AvatarView extends FrameLayout {
    public final ImageView imageView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the avatar's width and height in dp. */
    public void setSize(float dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        if (getLayoutParams() == null) {
            setLayoutParams(new LayoutParams(px, px));
            return;
        }
        getLayoutParams().width = px;
        getLayoutParams().height = px;
        requestLayout();
    }

    /** Sets the avatar's width and height to a dimension resource. */
    public void setSizeDimen(int dimenRes) {
        setSize(getResources().getDimension(dimenRes) / getResources().getDisplayMetrics().density);
    }

    /** Shows the avatar of the channel (a user's uid, or a group's id). */
    public void showAvatar(String channelId, byte channelType) {
        Glide.with(getContext()).load(ApiConfig.getAvatarUrl(channelId)).circleCrop().into(imageView);
    }

    /** Shows the channel's avatar as of the cache key, which changes when the avatar does. */
    public void showAvatar(String channelId, byte channelType, String avatarCacheKey) {
        Glide.with(getContext()).load(ApiConfig.getAvatarUrl(channelId))
                .signature(new ObjectKey(avatarCacheKey == null ? "" : avatarCacheKey)).circleCrop().into(imageView);
    }
}
