/*
 * Collects color ids, grouped by screen, so callers write ColorIds.x. Every field but two copies
 * an R.color value from com.chat.uikit. The class is abstract and has only static fields. Field
 * names match the resource names except disabled, which holds R.color.disabledColor.
 */
package resources;

import com.chat.uikit.R;

public abstract class ColorIds {

    /**
     * primaryColor and accentColor are the only literal ints here, so a change in R.color leaves
     * them as they are; they are edited in this file.
     */
    public static final int primaryColor = 0x7F06003B;
    public static final int accentColor = 0x7F06003C;
    public static final int defaultTextColor = R.color.defaultTextColor;
    public static final int contentColor = R.color.contentColor;
    public static final int nameColor = R.color.nameColor;
    public static final int recordButtonNormal = R.color.recordButtonNormal;
    public static final int recordButtonCancel = R.color.recordButtonCancel;
    /**
     * name_color and nameColor read two distinct R.color entries, so swapping one for the other
     * changes the resource a caller gets.
     */
    public static final int name_color = R.color.name_color;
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
    public static final int red_packet_packet_red = R.color.red_packet_packet_red;
    public static final int colorWhite = R.color.colorWhite;
    public static final int textLight = R.color.textLight;

    // team invites and the daily check-in
    public static final int filterTabNormalText = R.color.filterTabNormalText;
    public static final int filterTabSelectedText = R.color.filterTabSelectedText;
    public static final int invite_title_accent = R.color.invite_title_accent;
    public static final int invite_title_text = R.color.invite_title_text;
    public static final int memberTabText = R.color.memberTabText;
    public static final int realnameUnverifiedColor = R.color.realnameUnverifiedColor;
    public static final int realnameVerifiedColor = R.color.realnameVerifiedColor;
    public static final int reward_tier_granted = R.color.reward_tier_granted;
    public static final int text_color_primary = R.color.text_color_primary;
    public static final int text_color_secondary = R.color.text_color_secondary;

    // chat
    public static final int tipBackground = R.color.tipBackground;
    public static final int transferTipBg = R.color.transferTipBg;
    public static final int rightButtonTextColor = R.color.rightButtonTextColor;
    public static final int stepActiveColor = R.color.stepActiveColor;
    public static final int stepActiveTextColor = R.color.stepActiveTextColor;
    public static final int stepIdleColor = R.color.stepIdleColor;
    public static final int dimTextColor = R.color.dimTextColor;
    public static final int midTextColor = R.color.midTextColor;
    public static final int successCheck = R.color.successCheck;

    // the create-group screen
    public static final int disabled = R.color.disabledColor;

    // the chat's input panels and its sub-menu
    public static final int activeColor = R.color.activeColor;
    public static final int inactiveColor = R.color.inactiveColor;
    public static final int iconTint = R.color.iconTint;
    public static final int counterTextColor = R.color.counterTextColor;
    public static final int counterBackgroundColor = R.color.counterBackgroundColor;
    // workplace
    public static final int status_active = R.color.status_active;
    public static final int status_inactive = R.color.status_inactive;
    // chat: call record and red packet items
    public static final int sendContentColor = R.color.sendContentColor;
    public static final int receiveContentColor = R.color.receiveContentColor;
    public static final int redPacketSenderColor = R.color.redPacketSenderColor;
}
