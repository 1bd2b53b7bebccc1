/*
 * Drives a three-step withdrawal wizard: pick a payout account, enter an amount, then confirm and
 * submit. The `step` field picks which of the three panels, indicator circles and button states
 * are shown, and `setStep` is the only place that changes it. `onResume` loads the wallet balance
 * and, if no account is chosen yet, a default payout account. The picker result and the Max button
 * also feed the form. Submission re-checks the inputs, asks for the transaction password and calls
 * `WalletRepository.withdraw` under an idempotency key; on success it opens the order detail and
 * closes.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;
import app.ui.binding.ChatViewBinding;
import app.wallet.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

import jsonconverter.LiveCallback;

public class WithdrawActivity extends WKBaseActivity<ChatViewBinding> {

    /**
     * Stays null until the balance request in `onResume` answers. Balance checks skip a null
     * value, but the password check treats null as "no password set", so a withdrawal cannot go
     * past step 1 before it loads.
     */
    private WalletAccount walletAccount;
    /**
     * Set either by `showWithdrawAccount` from the fetched list or by `onActivityResult` from the
     * picker. While it is null, step 0 cannot advance.
     */
    private WalletWithdrawAccount withdrawAccount;
    /**
     * Ranges over 0 to 2 and indexes the panel, circle and label arrays, so any other value would
     * overflow them in `setStep`.
     */
    private int step = 0;
    private TextView[] stepCircles;
    private TextView[] stepLabels;
    /**
     * Set before the withdraw request and cleared in both callbacks, so a second confirm tap
     * during a request does nothing.
     */
    private boolean submitting = false;

    @Override
    protected ChatViewBinding getViewBinding() {
        return ChatViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView rightBtn) {
        // Clears the tint and makes the background transparent, so the right button shows as plain
        // text.
        rightBtn.setBackgroundTintList(null);
        rightBtn.setBackgroundColor(0x00000000);
        rightBtn.setTextColor(ContextCompat.getColor(this, ColorIds.rightButtonTextColor));
        return getString(StringIds2.recordsTitle);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.withdrawTitle);
    }

    @Override
    protected void initView() {
        BottomInsetHelper.bindBottomInset(this, wkVBinding.bottomLayout);

        // Array order must match step numbers, because `updateStepIndicators` uses the array index
        // as the step index.
        stepCircles = new TextView[]{wkVBinding.stepOneCircle, wkVBinding.stepTwoCircle, wkVBinding.stepThreeCircle};
        stepLabels = new TextView[]{wkVBinding.stepOneLabel, wkVBinding.stepTwoLabel, wkVBinding.stepThreeLabel};

        wkVBinding.prevBtn.setOnClickListener(v -> onBackStepClick(v));
        wkVBinding.nextBtn.setOnClickListener(v -> onNextClick(v));
        wkVBinding.accountLayout.setOnClickListener(v -> onSelectAccountClick(v));
        wkVBinding.maxBtn.setOnClickListener(v -> onMaxClick(v));

        wkVBinding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the hint, the over-balance warning and the Next button's
                // enabled state follow the typed amount.
                updateAmountInfo();
                updateButtons();
            }
        });
        wkVBinding.manageAccountBtn.setOnClickListener(v -> onManageAccountClick(v));

        updateAmountInfo();
        // Calling `setStep(0)` also sets the indicators and buttons; at this point
        // `withdrawAccount` is null, so Next starts disabled.
        setStep(0);
    }

    private void onBackStepClick(View v) {
        // Keeps the step from dropping below 0; the button is also hidden on step 0.
        if (step > 0) setStep(step - 1);
    }

    private void onNextClick(View v) {
        proceedToStep();
    }

    private void onSelectAccountClick(View v) {
        v.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this, WithdrawAccountActivity.class);
        // Opens the picker in selection mode and passes the current account id when there is one.
        // The result comes back through request code 3001 in `onActivityResult`.
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        if (withdrawAccount != null && withdrawAccount.account_id != null) {
            intent.putExtra(StringDecoder._se_v1("").intern(), withdrawAccount.account_id);
        }
        startActivityForResult(intent, 3001);
    }

    private void onMaxClick(View v) {
        if (walletAccount != null) {
            // Fills in the whole balance, and the cursor moves to the end so the user can keep
            // editing. This only works after `onResume` has loaded `walletAccount`.
            String amount = WalletDisplayUtils.formatAmountCents(walletAccount.balance_cents);
            wkVBinding.amountEt.setText(amount);
            wkVBinding.amountEt.setSelection(amount.length());
        }
        v.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
    }

    private void onManageAccountClick(View v) {
        // Opened without a result. A newly added account is only picked up later by `onResume` if
        // none is selected yet.
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    @Override
    protected void rightLayoutClick() {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    /**
     * Checks each step's inputs before moving on. Step 0 needs an account. Step 1 needs a positive
     * amount within the balance and a wallet with a transaction password. Step 2 starts
     * submission.
     */
    private void proceedToStep() {
        if (step == 0) {
            if (withdrawAccount == null) {
                showToast(getString(StringIds2.addAccountFirst));
                Intent intent = new Intent(this, WithdrawAccountActivity.class);
                startActivity(intent);
                return;
            }
            setStep(1);
        } else if (step == 1) {
            long amountCents = getInputAmount();

            // `getInputAmount` clamps to 0, so blank, unparsable or negative input all land here.
            if (amountCents <= 0) {
                showToast(getString(StringIds2.invalidAmount));
                return;
            }
            if (walletAccount != null && amountCents > walletAccount.balance_cents) {
                showToast(getString(StringIds2.insufficientBalance));
                return;
            }
            // A null `walletAccount` counts as "no password", which sends the user to set one even
            // if the balance simply has not loaded yet.
            if (walletAccount == null || !walletAccount.has_tx_password) {
                showToast(getString(StringIds2.setTxPasswordFirst));
                Intent pw = new Intent(this, TxPasswordActivity.class);
                pw.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                startActivity(pw);
                return;
            }
            setStep(2);
        } else {
            checkAndSubmit();
        }
    }

    private void checkAndSubmit() {
        // Returns early while a request is in flight. Otherwise it passes `verifyAndWithdraw` as
        // the action to `RealNameGuard.runIfRealNamed`.
        if (submitting) return;
        RealNameGuard.runIfRealNamed(this, () -> verifyAndWithdraw());
    }

    /**
     * Repeats the step-0 and step-1 checks at confirm time, because `onResume` may have refreshed
     * the balance or account since the user left step 1.
     */
    private void verifyAndWithdraw() {
        if (withdrawAccount == null) {
            showToast(getString(StringIds2.addAccountFirst));
            Intent intent = new Intent(this, WithdrawAccountActivity.class);
            startActivity(intent);
            return;
        }

        // Reads the raw parsed value without clamping; the `<= 0` check below rejects the same
        // inputs that `getInputAmount` would turn into 0.
        long amountCents = WalletDisplayUtils.parseAmountToCents(wkVBinding.amountEt.getText().toString());
        if (amountCents <= 0) {
            showToast(getString(StringIds2.invalidAmount));
            return;
        }

        if (walletAccount != null && amountCents > walletAccount.balance_cents) {
            showToast(getString(StringIds2.insufficientBalance));
            return;
        }

        if (walletAccount == null || !walletAccount.has_tx_password) {
            showToast(getString(StringIds2.setTxPasswordFirst));
            Intent pw = new Intent(this, TxPasswordActivity.class);
            pw.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            startActivity(pw);
            return;
        }

        // The amount is captured now, so the password callback submits the value that was checked
        // here, even if the text changes later.
        PasswordDialog.show(this, getString(StringIds2.enterTxPassword), password -> submitWithPassword(amountCents, password));
    }

    private void submitWithPassword(long amountCents, String password) {
        submitWithdraw(amountCents, password);
    }

    private long getInputAmount() {
        String amountStr = wkVBinding.amountEt.getText().toString();
        long cents = WalletDisplayUtils.parseAmountToCents(amountStr);
        // Turns any negative parse result into 0, so callers only need to test for `<= 0`.
        return Math.max(cents, 0);
    }

    private void submitWithdraw(long amountCents, String password) {
        // Sets the flag and disables the button before the request goes out, so repeated taps
        // cannot send duplicates.
        submitting = true;
        wkVBinding.nextBtn.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);

        // Key identifying this request; cleared once the withdrawal succeeds
        String idemKey = StringDecoder._se_v1("").intern() + withdrawAccount.account_id
                + StringDecoder._se_v1("").intern() + amountCents;
        WalletRepository.getShared().withdraw(withdrawAccount.account_id, amountCents, password,
                WalletRepository.getOrCreateUuid(idemKey), new LiveCallback<WalletWithdraw>() {
                    @Override
                    public void onSuccess(WalletWithdraw result) {
                        // Clears the state first, then opens the detail screen for the returned
                        // `order_no` and finishes, so Back does not return to a submitted form.
                        WalletRepository.removeCache(idemKey);
                        submitting = false;
                        wkVBinding.nextBtn.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(WithdrawActivity.this.getString(StringIds2.withdrawSubmitted));
                        Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
                        intent.putExtra(StringDecoder._se_v1("").intern(), result.order_no);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only resets the busy state and shows the server message. The cached key
                        // stays in place, and the user stays on step 2 to retry.
                        submitting = false;
                        wkVBinding.nextBtn.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(msg);
                    }
                });
    }

    private void updateButtons() {
        // Uses INVISIBLE rather than GONE, so the button still takes its space and the Next button
        // does not shift.
        wkVBinding.prevBtn.setVisibility(step > 0 ? View.VISIBLE : View.INVISIBLE);

        if (step == 2) {
            wkVBinding.nextBtn.setText(StringIds2.confirmWithdraw);
            wkVBinding.nextBtn.setEnabled(!submitting);
        } else {
            wkVBinding.nextBtn.setText(StringIds2.nextStep);
            if (step == 0) {
                wkVBinding.nextBtn.setEnabled(withdrawAccount != null);
            } else {
                long amount = getInputAmount();
                // Example: if the input parses to 6000 cents and `balance_cents` is 5000, Next is
                // disabled. With no balance loaded yet, any positive amount enables it, and
                // `proceedToStep` then blocks on the password check.
                wkVBinding.nextBtn.setEnabled(amount > 0 && (walletAccount == null || amount <= walletAccount.balance_cents));
            }
        }
    }

    private void updateAmountInfo() {
        long amountCents = getInputAmount();
        // The formatted amount comes from the clamped cents, so invalid input shows as zero.
        wkVBinding.amountInfoTv.setText(getString(StringIds2.amountHint, StringDecoder._se_v1("").intern(),
                WalletDisplayUtils.formatAmountCents(amountCents)));

        // Shows the warning only when the balance is known and the amount is larger; otherwise the
        // text is cleared.
        if (walletAccount != null && amountCents > walletAccount.balance_cents) {
            wkVBinding.overBalanceTv.setText(StringIds2.overBalanceHint);
        } else {
            wkVBinding.overBalanceTv.setText("");
        }
    }

    // ── Step transitions ──

    private void setStep(int s) {
        step = s;
        // Shows only panel `s` and hides the others with GONE. The confirm values are filled in
        // before the fade-in, so panel 3 never animates in showing old values.
        View[] panels = {wkVBinding.stepOneLayout, wkVBinding.stepTwoLayout, wkVBinding.stepThreeLayout};
        for (int i = 0; i < 3; i++) {
            panels[i].setVisibility(i == s ? View.VISIBLE : View.GONE);
        }

        if (s == 2) updateConfirmView();
        ViewAnimations.fadeSlideIn(panels[s]);
        updateStepIndicators();
        updateButtons();
    }

    private void updateStepIndicators() {
        // Example with step 1: circle 0 is drawn as completed, circle 1 as current with "2", and
        // circle 2 as pending with "3".
        int activeColor = ContextCompat.getColor(this, ColorIds.stepActiveColor);
        int idleColor = ContextCompat.getColor(this, ColorIds.stepIdleColor);
        int dimText = ContextCompat.getColor(this, ColorIds.dimTextColor);
        int midText = ContextCompat.getColor(this, ColorIds.midTextColor);

        for (int i = 0; i < stepCircles.length; i++) {
            TextView circle = stepCircles[i];
            TextView label = stepLabels[i];
            // Assumes each circle's background is a `GradientDrawable`. `mutate()` gives this view
            // its own drawable state, so recoloring one circle does not recolor others that share
            // the resource.
            GradientDrawable bg = (GradientDrawable) circle.getBackground().mutate();

            if (i < step) {
                // Completed
                bg.setColor(activeColor);
                // A completed circle shows fixed text instead of its number.
                circle.setText(StringDecoder._se_v1("").intern());
                circle.setTextColor(ContextCompat.getColor(this, ColorIds.stepActiveTextColor));
                label.setTextColor(dimText);
            } else if (i == step) {
                // Current
                bg.setColor(activeColor);
                circle.setText(String.valueOf(i + 1));
                circle.setTextColor(ContextCompat.getColor(this, ColorIds.stepActiveTextColor));
                label.setTextColor(midText);
            } else {
                // Pending
                bg.setColor(idleColor);
                circle.setText(String.valueOf(i + 1));
                circle.setTextColor(dimText);
                label.setTextColor(dimText);
            }
        }
    }

    /**
     * Copies the label from step 0 instead of rebuilding it, so the confirm panel shows whatever
     * text the account row shows.
     */
    private void updateConfirmView() {
        if (withdrawAccount != null) {
            wkVBinding.confirmChannelIv.setImageResource(getChannelIcon(withdrawAccount.channel_type));
        }
        wkVBinding.confirmAccountTv.setText(wkVBinding.accountTv.getText());
        long amount = getInputAmount();
        // Both confirm fields use the clamped input read at the moment step 2 is entered.
        ViewAnimations.setAnimatedNumber(wkVBinding.confirmAmountTv, WalletDisplayUtils.formatAmountCents(amount));
        wkVBinding.confirmAmountSummaryTv.setText(StringDecoder._se_v1("").intern() + WalletDisplayUtils.formatAmountCents(amount));
    }

    // ── Account selection ──

    private void showWithdrawAccount(WalletWithdrawAccount account) {
        // Stores the account and builds the row label from channel, holder name and mask. Null
        // name or mask becomes an empty string, so the separators still appear.
        withdrawAccount = account;
        wkVBinding.channelIv.setImageResource(getChannelIcon(account.channel_type));
        String separator = StringDecoder._se_v1("").intern();
        wkVBinding.accountTv.setText(WalletDisplayUtils.normalizeDirection(account.channel_type) + separator +
                (account.holder_name != null ? account.holder_name : "") + separator +
                (account.account_mask != null ? account.account_mask : ""));
        updateButtons();
    }

    /**
     * Compares constants to the argument, so a null or unknown channel type falls through to the
     * default icon.
     */
    static int getChannelIcon(String channelType) {
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableIds.firstChannelIcon;
        } else if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableIds.secondChannelIcon;
        } else if (StringDecoder._se_v1("").intern().equals(channelType)) {
            return DrawableIds.thirdChannelIcon;
        }
        return DrawableIds.defaultChannelIcon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker request with RESULT_OK and data; a cancel keeps the current
        // account.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra(StringDecoder._se_v1("").intern());
            String name = data.getStringExtra(StringDecoder._se_v1("").intern());
            String bank = data.getStringExtra(StringDecoder._se_v1("").intern());
            // Builds a minimal account holding only the id and channel type. The label uses the
            // returned name, or the id when no name comes back.
            if (id != null) {
                WalletWithdrawAccount acct = new WalletWithdrawAccount();
                acct.account_id = id;
                acct.channel_type = bank;
                wkVBinding.channelIv.setImageResource(getChannelIcon(bank));
                wkVBinding.accountTv.setText(name != null ? name : id);
                withdrawAccount = acct;
                updateButtons();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and limits refresh after returning from the
        // password, account or record screens. `balance_yuan` is shown when present; otherwise the
        // cents are formatted.
        WalletRepository.getShared().getWalletAccount(new LiveCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                walletAccount = account;
                wkVBinding.balanceTv.setText(getString(StringIds2.balancePrefix) + StringDecoder._se_v1("").intern() +
                        (account.balance_yuan != null ? account.balance_yuan : WalletDisplayUtils.formatAmountCents(account.balance_cents)));
                updateAmountInfo();
                updateButtons();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });

        // Skipped once an account is chosen, so a picker selection is not replaced by the default
        // on resume.
        if (withdrawAccount == null) {
            WalletRepository.getShared().getWithdrawAccounts(new LiveCallback<List<WalletWithdrawAccount>>() {
                @Override
                public void onSuccess(List<WalletWithdrawAccount> accounts) {
                    if (accounts == null || accounts.isEmpty()) return;
                    for (WalletWithdrawAccount acct : accounts) {
                        // Prefers the first entry that is both default and has status 1.
                        if (acct.is_default && acct.status == 1) {
                            showWithdrawAccount(acct);
                            break;
                        }
                    }
                    // Falls back to the first entry in the list when no default active entry was
                    // found.
                    if (withdrawAccount == null && !accounts.isEmpty()) {
                        showWithdrawAccount(accounts.get(0));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }
}
