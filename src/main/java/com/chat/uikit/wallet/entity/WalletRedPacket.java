/*
 * Plain data holder for a red packet: type, scope, amounts in cents, claim counts, sender, status,
 * claim list, best claimer and delivery details.
 */
package com.chat.uikit.wallet.entity;

import java.util.List;

public class WalletRedPacket {

    public String packet_id;
    public String packet_type;
    public String scope;
    public String channel_id;
    public String greeting;
    public long total_cents;
    public String total_yuan;
    public int count;
    public int claimed_count;
    public long per_cents;
    public long claimed_cents;
    public long refunded_cents;
    public String sender_uid;
    public String sender_name;
    public String status;
    /**
     * The claim list starts as null rather than empty, so readers must handle a missing list.
     */
    public List<WalletClaim> claims;
    public String best_claimer_uid;
    public String best_claimer_name;
    public long best_amount_cents;
    public long expires_at;
    public long im_message_id;
    public boolean card_pushed;
}
