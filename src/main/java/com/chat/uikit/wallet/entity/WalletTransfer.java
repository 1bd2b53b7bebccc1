/*
 * Plain data holder for a transfer order between two uids, with amount, status, note, names and
 * message delivery details.
 */
package com.chat.uikit.wallet.entity;

public class WalletTransfer {

    public String order_no;
    public String from_uid;
    public String to_uid;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public long created_at;
    public String note;
    public String claim_from_name;
    public String claim_to_name;
    public long im_message_id;
    public boolean card_pushed;
}
