/*
 * Plain data holder for a saved withdrawal account: channel, bank names, holder, masked number,
 * default flag, status and existing flag.
 */
package com.chat.uikit.wallet.entity;

public class WalletWithdrawAccount {

    public String account_id;
    public String channel_type;
    public String bank_name;
    public String bank_full_name;
    public String holder_name;
    public String account_mask;
    public boolean is_default;
    public int status;
    public boolean existing;
}
