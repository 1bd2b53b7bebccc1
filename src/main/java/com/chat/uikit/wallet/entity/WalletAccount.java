/*
 * Plain data holder for a wallet account; balance and frozen amounts appear both as cents integers
 * and as yuan strings.
 */
package com.chat.uikit.wallet.entity;

public class WalletAccount {

    public String uid;
    public long balance_cents;
    public String balance_yuan;
    public long frozen_cents;
    public String frozen_yuan;
    public long total_income_cents;
    public long total_outcome_cents;
    public int status;
    public boolean has_tx_password;
    public String realname_status;
}
