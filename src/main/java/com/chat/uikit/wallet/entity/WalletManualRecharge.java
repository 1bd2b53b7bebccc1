package com.chat.uikit.wallet.entity;

/**
 * Plain data holder for a manual recharge order, combining channel details, amount, voucher,
 * review progress and rejection reason.
 */
public class WalletManualRecharge {

    public String order_no;
    public String channel_id;
    public String channel_type;
    public String display_name;
    public String payee_name;
    public String account_mask;
    public String qr_image;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public String voucher_image;
    public String voucher_note;
    public String uid;
    public String reviewer1_uid;
    public String reviewer2_uid;
    public int review_count;
    public String reject_reason;
    /**
     * created_at is a String while expires_at is a long, so the two times are held in different
     * forms.
     */
    public String created_at;
    public long expires_at;
}
