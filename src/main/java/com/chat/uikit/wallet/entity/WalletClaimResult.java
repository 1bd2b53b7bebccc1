/*
 * Plain data holder for a claim outcome: amount in cents and yuan, counts, and finished and
 * best-luck flags.
 */
package com.chat.uikit.wallet.entity;

public class WalletClaimResult {

    public long amount_cents;
    public String amount_yuan;
    public int count;
    public int claimed_count;
    public boolean finished;
    public boolean is_best_luck;
    public String packet_id;
}
