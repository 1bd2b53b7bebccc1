package app.res.ids2;

import com.chat.uikit.R;

public abstract class ColorIds {
    public static final int filterTabNormalText = R.color.filterTabNormalText;
    public static final int filterTabSelectedText = R.color.filterTabSelectedText;
    public static final int invite_title_accent = R.color.invite_title_accent;
    public static final int invite_title_text = R.color.invite_title_text;
    public static final int memberTabText = R.color.memberTabText;
    public static final int realnameUnverifiedColor = R.color.realnameUnverifiedColor;
    public static final int realnameVerifiedColor = R.color.realnameVerifiedColor;
    public static final int reward_tier_granted = R.color.reward_tier_granted;
}
