/*
 * Plain data holder for a withdrawal order, holding its amount and status, the target account or
 * manual channel, and review and failure reasons.
 */
package com.chat.uikit.wallet.entity;

public class WalletWithdraw {

    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public String account_id;
    public String channel_type;
    public String bank_name;
    public String bank_full_name;
    public String holder_name;
    public String account_mask;
    public String payout_type;
    public String manual_channel_id;
    public String manual_channel_name;
    public String review_reason;
    public String fail_reason;
    /**
     * created_at is a long here, unlike the String creation times in the ledger and recharge
     * holders.
     */
    public long created_at;
}
