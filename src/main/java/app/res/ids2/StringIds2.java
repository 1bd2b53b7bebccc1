package app.res.ids2;

import com.chat.uikit.R;

public abstract class StringIds2 {
    public static final int checkin_bonus_format = R.string.checkin_bonus_format;
    public static final int checkin_day_hint = R.string.checkin_day_hint;
    public static final int checkin_day_notice = R.string.checkin_day_notice;
    public static final int checkin_day_reward = R.string.checkin_day_reward;
    public static final int checkin_done = R.string.checkin_done;
    public static final int checkin_ended = R.string.checkin_ended;
    public static final int checkin_loading = R.string.checkin_loading;
    public static final int checkin_no_bonus = R.string.checkin_no_bonus;
    public static final int checkin_now = R.string.checkin_now;
    public static final int checkin_requesting = R.string.checkin_requesting;
    public static final int checkin_retry = R.string.checkin_retry;
    public static final int checkin_reward_item = R.string.checkin_reward_item;
    public static final int checkin_reward_title = R.string.checkin_reward_title;
    public static final int checkin_title = R.string.checkin_title;
    public static final int checkin_unavailable = R.string.checkin_unavailable;
    public static final int copied = R.string.copied;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int placeholderText = R.string.placeholderText;
    public static final int realnameUnverified = R.string.realnameUnverified;
    public static final int realnameVerified = R.string.realnameVerified;
    public static final int registerTimeFormat = R.string.registerTimeFormat;
    public static final int reward_tier_granted = R.string.reward_tier_granted;
    public static final int reward_tier_pending = R.string.reward_tier_pending;
    public static final int team_invite_count = R.string.team_invite_count;
    public static final int team_invite_load_failed = R.string.team_invite_load_failed;
    public static final int team_invite_next_reward = R.string.team_invite_next_reward;
    public static final int team_invite_no_permission = R.string.team_invite_no_permission;
    public static final int team_invite_qr_failed = R.string.team_invite_qr_failed;
    public static final int team_invite_reward_max = R.string.team_invite_reward_max;
    public static final int team_invite_rewards = R.string.team_invite_rewards;
    public static final int team_invite_share_text = R.string.team_invite_share_text;
    public static final int team_invite_share_title = R.string.team_invite_share_title;
    public static final int team_invite_title = R.string.team_invite_title;
    public static final int team_invite_today_count = R.string.team_invite_today_count;
}
