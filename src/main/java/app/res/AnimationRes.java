package app.res;

import com.chat.uikit.R;

/** The window animation styles that the app's dialogs take. */
public abstract class AnimationRes {
    public static final int dialogAnim = R.style.dialogAnim;
}
