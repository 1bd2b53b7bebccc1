/*
 * Plain data holder for one ledger entry: the order, business type, direction, amount,
 * counterparty, note and creation time.
 */
package com.chat.uikit.wallet.entity;

public class WalletLedgerItem {

    public String ledger_id;
    public String order_no;
    public String biz_type;
    public String direction;
    public long amount_cents;
    public String amount_yuan;
    /**
     * Before and after pairs for the balance and frozen amounts, all kept as long cents values.
     */
    public long balance_before_cents;
    public long balance_after_cents;
    public long frozen_before_cents;
    public long frozen_after_cents;
    public String counterparty_uid;
    public String note;
    public String created_at;
}
