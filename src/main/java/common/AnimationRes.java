package common;

import com.chat.uikit.R;

/**
 * The window animations the app's dialogs use.
 */
public abstract class AnimationRes {
    public static final int bottom_dialog_anim = R.style.bottom_dialog_anim;
}
