/*
 * Plain data holder for one claim record: claimer, amount in cents, sequence and share positions,
 * and claim time.
 */
package com.chat.uikit.wallet.entity;

public class WalletClaim {

    public String claimer_uid;
    public String claimer_name;
    public long amount_cents;
    public int claimed_seq;
    public int share_index;
    public long claimed_at;
}
