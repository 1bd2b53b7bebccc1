package com.chat.uikit.wallet.entity;

/**
 * Plain data holder for one manual payment channel: display, payee and account mask, QR image,
 * sort position and enabled and existing flags.
 */
public class WalletManualChannel {

    public String channel_id;
    public String channel_type;
    public String display_name;
    public String payee_name;
    public String account_mask;
    public String qr_image;
    public int sort_order;
    public boolean enabled;
    public boolean existing;
}
