/*
 * Plain data holder for a recharge order: channel, amount in cents and yuan, status, pay
 * parameters, test notice and times.
 */
package com.chat.uikit.wallet.entity;

import java.util.Map;

public class WalletRecharge {

    public String order_no;
    public String channel;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public String channel_order_no;
    public String uid;
    /**
     * Like every reference field here, this map stays null until something assigns it.
     */
    public Map<String, String> pay_params;
    public boolean is_test;
    public String test_notice;
    public long expires_at;
    public long paid_at;
}
