/*
 * Displays the wallet account and routes to other wallet screens. Each onResume reloads the
 * account through the shared WalletRepository and fills in the balance, available amount, password
 * and real-name rows. A failed load shows an error and makes the content area retry on tap. A
 * toggle masks the balance, restoring the kept balance text when unmasked. Transfer and red-packet
 * actions first pick a contact for a result, and onActivityResult forwards the target by request
 * code.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.realname.RealNameActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import app.ui.binding.DetailPanelBinding;

import app.wallet.WalletRepository;

import jsonconverter.ResultCallback2;

import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;

public class WalletActivity extends WKBaseActivity<DetailPanelBinding> {
    /**
     * Masking survives reloads, so loadAccount masks a freshly loaded balance too.
     */
    private boolean balanceHidden = false;
    /**
     * Balance text from the last successful load, shown when unmasked. It is empty before the
     * first load.
     */
    private String hiddenBalanceText = "";
    /**
     * Null until a load succeeds. onPasswordClick reads it to choose the password flow.
     */
    private WalletAccount account;

    @Override
    protected DetailPanelBinding getViewBinding() {
        return DetailPanelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.wallet_title);
    }

    @Override
    protected void initView() {
        wkVBinding.iconView.setOnClickListener(this::onToggleBalance);
        wkVBinding.primaryButton.setOnClickListener(this::onRechargeClick);
        wkVBinding.closeButton.setOnClickListener(this::onWithdrawClick);
        wkVBinding.tertiaryButton.setOnClickListener(this::onTransferClick);
        wkVBinding.secondaryButton.setOnClickListener(this::onRedPacketClick);
        wkVBinding.detailLayout.setOnClickListener(this::onRecordClick);
        wkVBinding.headerLayout.setOnClickListener(this::onWithdrawAccountClick);
        wkVBinding.extraLayout.setOnClickListener(this::onPasswordClick);
        wkVBinding.actionLayout.setOnClickListener(this::onRealNameClick);
    }

    private void onToggleBalance(View view) {
        toggleBalance();
    }

    private void onRechargeClick(View view) {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    private void onWithdrawClick(View view) {
        // The withdraw screen opens only through RealNameGuard.runIfRealNamed, which receives
        // openWithdraw as its action.
        RealNameGuard.runIfRealNamed(this, this::openWithdraw);
    }

    private void openWithdraw() {
        startActivity(new Intent(this, WithdrawActivity.class));
    }

    private void onTransferClick(View view) {
        // Request codes 1001 and 1002 tell onActivityResult whether the chosen contact goes to a
        // transfer or a red packet.
        chooseContact(1001);
    }

    private void onRedPacketClick(View view) {
        chooseContact(1002);
    }

    private void onRecordClick(View view) {
        startActivity(new Intent(this, TransactionRecordActivity.class));
    }

    private void onWithdrawAccountClick(View view) {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    private void onPasswordClick(View view) {
        Intent intent = new Intent(this, TxPasswordActivity.class);
        // A loaded account with has_tx_password picks the first value. A null account (not loaded
        // or failed) or no password picks the second.
        String mode = account != null && account.has_tx_password ? StringDecoder.decode("").intern() : StringDecoder.decode("").intern();
        intent.putExtra(StringDecoder.decode("").intern(), mode);
        startActivity(intent);
    }

    private void onRealNameClick(View view) {
        startActivity(new Intent(this, RealNameActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results start nothing, for example backing out of the contact list.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String target = data.getStringExtra(StringDecoder.decode("").intern());
        // An absent or empty target also stops here, so neither screen opens without one.
        if (target == null || target.isEmpty()) {
            return;
        }
        String extraTarget = StringDecoder.decode("").intern();
        if (requestCode == 1001) {
            Intent intent = new Intent(this, TransferActivity.class);
            intent.putExtra(extraTarget, target);
            startActivity(intent);
        } else if (requestCode == 1002) {
            Intent intent = new Intent(this, RedPacketSendActivity.class);
            // The red-packet screen gets one extra fixed value that the transfer screen does not.
            intent.putExtra(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            intent.putExtra(extraTarget, target);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes balance and password state after returning from other
        // wallet screens.
        loadAccount();
    }

    private void loadAccount() {
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount entity) {
                account = entity;
                // Uses balance_yuan as given when present, and otherwise formats balance_cents.
                // The text is kept for toggleBalance.
                hiddenBalanceText = entity.balance_yuan != null ? entity.balance_yuan : WalletDisplayUtils.formatAmountCents(entity.balance_cents);
                wkVBinding.titleView.setText(balanceHidden ? StringDecoder.decode("").intern() : hiddenBalanceText);
                // The available amount is balance minus frozen, floored at zero. 10000 and 2500
                // cents give 7500, while 500 and 800 give 0 rather than -300.
                long available = Math.max(0L, entity.balance_cents - entity.frozen_cents);
                wkVBinding.subtitleView.setText(getString(StringIds2.wallet_available_balance) + StringDecoder.decode("").intern() + WalletDisplayUtils.formatAmountCents(available));
                wkVBinding.countView.setText(StringIds2.tx_password_title);
                wkVBinding.footerView.setText(entity.has_tx_password ? StringIds2.tx_password_change : StringIds2.tx_password_set);
                // A null status becomes a fixed default before the comparisons. Values matching
                // none of the three show the default status text.
                String status = entity.realname_status != null ? entity.realname_status : StringDecoder.decode("").intern();
                if (status.equals(StringDecoder.decode("").intern())) {
                    wkVBinding.statusView.setText(StringIds2.realname_first_status);
                } else if (status.equals(StringDecoder.decode("").intern())) {
                    wkVBinding.statusView.setText(StringIds2.realname_second_status);
                } else if (status.equals(StringDecoder.decode("").intern())) {
                    wkVBinding.statusView.setText(StringIds2.realname_third_status);
                } else {
                    wkVBinding.statusView.setText(StringIds2.realname_default_status);
                }

                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                // Removes the retry tap that an earlier failed load may have set.
                wkVBinding.contentLayout.setOnClickListener(null);
                wkVBinding.contentLayout.setClickable(false);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                // account and the kept balance text keep any values from an earlier successful
                // load.
                wkVBinding.titleView.setText(StringDecoder.decode("").intern());
                wkVBinding.subtitleView.setText(StringIds2.wallet_load_failed);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                wkVBinding.contentLayout.setOnClickListener(v -> loadAccount());
            }
        });
    }

    private void chooseContact(int requestCode) {
        Intent intent = new Intent(this, ChooseContactsActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), true);
        intent.putExtra(StringDecoder.decode("").intern(), true);
        startActivityForResult(intent, requestCode);
    }

    private void toggleBalance() {
        balanceHidden = !balanceHidden;
        wkVBinding.iconView.setImageResource(balanceHidden ? DrawableIds.ic_balance_hidden : DrawableIds.ic_balance_shown);
        // Before any successful load, unmasking shows an empty title.
        wkVBinding.titleView.setText(balanceHidden ? StringDecoder.decode("").intern() : hiddenBalanceText);
    }

}
