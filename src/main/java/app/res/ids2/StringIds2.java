package app.res.ids2;

import com.chat.uikit.R;

public abstract class StringIds2 {
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int placeholderText = R.string.placeholderText;

    // wallet and real-name
    public static final int cancel = R.string.cancel;
    public static final int labelStatusAlternate = R.string.labelStatusAlternate;
    public static final int labelStatusCommon = R.string.labelStatusCommon;
    public static final int labelStatusFinal = R.string.labelStatusFinal;
    public static final int labelStatusGrouped = R.string.labelStatusGrouped;
    public static final int ledgerTitleLeading = R.string.ledgerTitleLeading;
    public static final int ledgerTitleMatched = R.string.ledgerTitleMatched;
    public static final int ledgerTitleOther = R.string.ledgerTitleOther;
    public static final int ledgerTitlePaired = R.string.ledgerTitlePaired;
    public static final int ledgerTitleSpecial = R.string.ledgerTitleSpecial;
    public static final int stringCardLabel = R.string.stringCardLabel;
    public static final int stringFailReason = R.string.stringFailReason;
    public static final int stringOrderNo = R.string.stringOrderNo;
    public static final int stringStatusPending = R.string.stringStatusPending;
    public static final int suffix_account_short = R.string.suffix_account_short;
    public static final int transaction_record_title = R.string.transaction_record_title;
    public static final int tx_password_changed = R.string.tx_password_changed;
    public static final int tx_password_confirm_hint = R.string.tx_password_confirm_hint;
    public static final int tx_password_new_hint = R.string.tx_password_new_hint;
    public static final int tx_password_old_hint = R.string.tx_password_old_hint;
    public static final int tx_password_reset_done = R.string.tx_password_reset_done;
    public static final int tx_password_set_done = R.string.tx_password_set_done;
    public static final int tx_password_title = R.string.tx_password_title;
    public static final int withdraw_action_default = R.string.withdraw_action_default;
    public static final int withdraw_action_reviewing = R.string.withdraw_action_reviewing;
    public static final int withdraw_amount_desc = R.string.withdraw_amount_desc;
    public static final int withdraw_detail_title = R.string.withdraw_detail_title;
    public static final int withdraw_fail_reason_prefix = R.string.withdraw_fail_reason_prefix;
    public static final int withdraw_fail_reason_suffix = R.string.withdraw_fail_reason_suffix;
    public static final int withdraw_record_title = R.string.withdraw_record_title;
    public static final int withdraw_status_desc_approved = R.string.withdraw_status_desc_approved;
    public static final int withdraw_status_desc_default = R.string.withdraw_status_desc_default;
    public static final int withdraw_status_desc_processing = R.string.withdraw_status_desc_processing;
    public static final int withdraw_status_in_progress = R.string.withdraw_status_in_progress;
}
