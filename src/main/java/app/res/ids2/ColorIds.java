package app.res.ids2;

import com.chat.uikit.R;

public abstract class ColorIds
{

    // wallet and real-name
    public static final int colorMuted = R.color.colorMuted;
    public static final int colorNegative = R.color.colorNegative;
    public static final int colorPositive = R.color.colorPositive;
    public static final int textStatusDefault = R.color.textStatusDefault;
    public static final int textStatusLevel1 = R.color.textStatusLevel1;
    public static final int textStatusLevel2 = R.color.textStatusLevel2;
    public static final int textStatusLevel3 = R.color.textStatusLevel3;
    public static final int wallet_vip_green_start = R.color.wallet_vip_green_start;
    public static final int wallet_vip_red = R.color.wallet_vip_red;

    // chat
    public static final int tipBackground = R.color.tipBackground;
    public static final int transferTipBg = R.color.transferTipBg;
}
