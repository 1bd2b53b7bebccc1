/*
 * Sends wallet money to one user whose uid arrives as an intent extra. The screen shows that
 * user's avatar, name and shortened uid, then loads the balance. The transfer button stays enabled
 * only while the typed amount is positive and not above the balance, when known. A click passes a
 * real-name check, local input checks, a fresh account fetch that checks the transaction password
 * and the balance, and a password dialog, then submits under a request id built from recipient,
 * amount and note. The submitting flag and the disabled button block a second submit. Success
 * swaps the form for a result layout whose order number feeds TransferDetailActivity.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.WalletPageBinding;
import jsonconverter.LiveCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletTransfer;
import com.xinbida.wukongim.entity.WKChannelType;

import res.DimenIds;
import app.res.ids2.StringIds2;
import app.wallet.WalletRepository;

public class TransferActivity extends WKBaseActivity<WalletPageBinding> {

    /**
     * Recipient uid from the intent. It may be null or empty, which hides the uid line, but it is
     * still used in the request id key and the transfer call.
     */
    private String targetUid;
    /**
     * True from sending a request until its callback runs; confirmTransfer ignores clicks while it
     * is set.
     */
    private boolean submitting;
    /**
     * Balance in cents from the last successful account load. It stays null until then, and while
     * null updateButtonState skips the over-balance rule.
     */
    private Long balanceCents;

    @Override
    protected WalletPageBinding getViewBinding() {
        return WalletPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView txtTitle) {
        txtTitle.setText(StringIds2.transfer_money);
    }

    @Override
    protected void initView() {
        targetUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        String peerName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());

        wkVBinding.avatarView.setSizeDimen(DimenIds.avatar_size);
        if (targetUid != null && !targetUid.isEmpty()) {
            wkVBinding.avatarView.showAvatar(targetUid, WKChannelType.PERSONAL);
            // Uids longer than 6 characters are cut to their first 6 plus a suffix, so a
            // 10-character uid shows its first 6; uids of 6 or fewer are shown whole.
            String shortUid = targetUid.length() > 6 ? targetUid.substring(0, 6) + StringDecoder._se_v1("").intern() : targetUid;
            wkVBinding.uidTv.setText(StringDecoder._se_v1("").intern() + shortUid);
        } else {
            wkVBinding.uidTv.setVisibility(View.GONE);
        }

        // A null or empty peer name falls back to a localized placeholder.
        wkVBinding.nameTv.setText(peerName != null && !peerName.isEmpty() ? peerName : getString(StringIds2.transfer_contact_fallback));

        wkVBinding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Every edit re-runs the amount rules, so the button and the over-balance tip follow
            // the input as it is typed.
            @Override public void afterTextChanged(Editable s) { updateButtonState(); }
        });
        wkVBinding.amountEt.requestFocus();
        ViewAnimations.addPressScale(wkVBinding.transferBtn);

        ViewAnimations.addPressScale(wkVBinding.detailBtn);
        ViewAnimations.addPressScale(wkVBinding.cancelBtn);
        wkVBinding.transferBtn.setOnClickListener(v -> onTransferClick(v));
        wkVBinding.detailBtn.setOnClickListener(v -> onDetailClick(v));
        wkVBinding.cancelBtn.setOnClickListener(v -> onCancelClick(v));
        // First evaluation before the balance arrives, so an empty field starts with the button
        // disabled.
        updateButtonState();

        loadAccount();

        animateEntrance();
    }

    private void animateEntrance() {
        View[] views = {wkVBinding.headerLayout, wkVBinding.inputLayout, wkVBinding.transferBtn};
        for (int i = 0; i < views.length; i++) {
            final View v = views[i];
            // Each view starts 80 ms after the one before it: header at 0 ms, input at 80 ms,
            // button at 160 ms.
            v.postDelayed(() -> ViewAnimations.fadeSlideIn(v), i * 80);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Amount and note text are kept across recreation; setting the amount again on restore
        // fires the amount watcher, which recomputes the button state.
        outState.putString(StringDecoder._se_v1("").intern(), wkVBinding.amountEt.getText().toString());
        outState.putString(StringDecoder._se_v1("").intern(), wkVBinding.noteEt.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wkVBinding.amountEt.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        wkVBinding.noteEt.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
    }

    private void loadAccount() {
        WalletRepository.getShared().getWalletAccount(new LiveCallback<WalletAccount>() {
            @Override public void onSuccess(WalletAccount account) {
                // A null account, or the silent error path, leaves balanceCents null, so only the
                // positive-amount rule gates the button.
                if (account == null) { return; }
                balanceCents = account.balance_cents;
                wkVBinding.balanceTv.setVisibility(View.VISIBLE);
                wkVBinding.balanceTv.setText(getString(StringIds2.wallet_balance_label, WalletDisplayUtils.formatAmountCents(account.balance_cents)));
                // Re-run because a newly known balance can turn an amount already typed into an
                // over-balance one.
                updateButtonState();
            }
            @Override public void onError(int code, String msg) {}
        });
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onTransferClick(View v) {
        confirmTransfer();
    }

    private void onDetailClick(View v) {
        // The order number is read back from the label that the success callback fills.
        String orderNo = wkVBinding.orderNoTv.getText().toString();
        Intent intent = new Intent(this, TransferDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), orderNo);
        startActivity(intent);
    }

    private void confirmTransfer() {
        // The real-name check runs only when no submission is pending.
        if (submitting) { return; }
        RealNameGuard.runIfRealNamed(this, this::verifyTransferInput);
    }

    private void verifyTransferInput() {
        // Any amount that parses to zero or less is refused here, before any network call.
        long amountCents = parseAmountCents();
        if (amountCents <= 0) {
            SoundPlayer.playError(this);
            showToast(getString(StringIds2.transfer_amount_tip));
            return;
        }
        String note = wkVBinding.noteEt.getText().toString().trim();
        // The limit is 200 characters after trimming; the trimmed note is what gets sent and what
        // goes into the request id key.
        if (note.length() > 200) {
            SoundPlayer.playError(this);
            showToast(getString(StringIds2.transfer_note_too_long));
            return;
        }
        // The account is fetched again rather than reusing balanceCents, so the password flag and
        // the balance check use current server data.
        WalletRepository.getShared().getWalletAccount(new LiveCallback<WalletAccount>() {
            @Override public void onSuccess(WalletAccount account) {
                // With no account or no transaction password, the user is sent to set one and this
                // transfer attempt ends.
                if (account == null || !account.has_tx_password) {
                    showToast(getString(StringIds2.wallet_need_set_tx_password));
                    Intent intent = new Intent(TransferActivity.this, TxPasswordActivity.class);
                    intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    startActivity(intent);
                    return;
                }
                // For example, 5000 cents against a balance of 4999 is refused; an amount equal to
                // the balance passes.
                if (amountCents > account.balance_cents) {
                    SoundPlayer.playError(TransferActivity.this);
                    showToast(getString(StringIds2.wallet_balance_insufficient));
                    return;
                }
                // The amount and note captured before the dialog are the ones submitted, even if
                // the fields change while it is open.
                PasswordDialog.show(TransferActivity.this, getString(StringIds2.wallet_enter_tx_password), password ->
                        submitWithPassword(amountCents, note, password));
            }
            @Override public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void submitWithPassword(long amountCents, String note, String password) {
        submitTransfer(amountCents, note, password);
    }

    private void submitTransfer(long amountCents, String note, String password) {
        // Set before the request goes out, so repeat taps are dropped; the greyed button and the
        // spinner stay until a callback runs.
        submitting = true;
        wkVBinding.transferBtn.setEnabled(false);
        wkVBinding.transferBtn.setAlpha(0.45f);
        wkVBinding.loadingView.setVisibility(View.VISIBLE);

        // 按收款人、金额和留言生成请求 ID
        String keyPrefix = StringDecoder._se_v1("").intern();
        String separator = StringDecoder._se_v1("").intern();
        // The same recipient, amount and note give the same key, so getOrCreateUuid can return the
        // same request id when an identical transfer is retried after an error. The key's cache
        // entry is cleared only on success.
        String intentKey = keyPrefix + targetUid + separator + amountCents + separator + note;
        String uuid = WalletRepository.getOrCreateUuid(intentKey);
        WalletRepository.getShared().transferToUser(targetUid, amountCents, note, password, uuid, new LiveCallback<WalletTransfer>() {
            @Override public void onSuccess(WalletTransfer transfer) {
                WalletRepository.removeCache(intentKey);
                submitting = false;
                wkVBinding.transferBtn.setEnabled(true);
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.formLayout.setVisibility(View.GONE);
                wkVBinding.successLayout.setVisibility(View.VISIBLE);
                // Prefers the yuan text from the server and otherwise formats the cents locally.
                String amountText = transfer.amount_yuan != null ? transfer.amount_yuan : WalletDisplayUtils.formatAmountCents(transfer.amount_cents);
                ViewAnimations.setAnimatedNumber(wkVBinding.successAmountTv, amountText);
                // card_pushed picks which of the two success tips is shown.
                wkVBinding.successTipTv.setText(transfer.card_pushed ? getString(StringIds2.wallet_transfer_success_pushed) : getString(StringIds2.wallet_transfer_success_no_push));
                wkVBinding.orderNoTv.setText(transfer.order_no);
                wkVBinding.confettiView.playAnimation();
                SoundPlayer.playNotify(TransferActivity.this);
            }
            @Override public void onError(int code, String msg) {
                // The error path re-enables the button and then runs updateButtonState, which may
                // disable it again if the amount is invalid or over balance. The cached request id
                // is kept for a retry.
                submitting = false;
                wkVBinding.transferBtn.setEnabled(true);
                wkVBinding.transferBtn.setAlpha(1f);
                updateButtonState();
                wkVBinding.loadingView.setVisibility(View.GONE);
                SoundPlayer.playError(TransferActivity.this);
                showToast(msg);
            }
        });
    }

    private long parseAmountCents() {
        // Every amount check in this screen goes through this one parse of the current field text.
        return WalletDisplayUtils.parseAmountToCents(wkVBinding.amountEt.getText().toString());
    }

    private void updateButtonState() {
        long cents = parseAmountCents();
        boolean hasAmount = cents > 0;
        // Over-balance needs a loaded balance and a positive amount: with a balance of 1000 and an
        // input that parses to 1500, the tip shows and the button is disabled.
        boolean overBalance = balanceCents != null && hasAmount && cents > balanceCents;

        if (overBalance) {
            // The fade runs only when the tip first appears, not on every keystroke while it stays
            // visible.
            if (wkVBinding.overBalanceTip.getVisibility() != View.VISIBLE) {
                wkVBinding.overBalanceTip.setVisibility(View.VISIBLE);
                wkVBinding.overBalanceTip.setAlpha(0f);
                wkVBinding.overBalanceTip.animate().alpha(1f).setDuration(200).start();
            }
        } else {
            wkVBinding.overBalanceTip.setVisibility(View.GONE);
        }

        boolean canTransfer = hasAmount && !overBalance;
        // Enabled state and alpha are animated only when the enabled state actually changes.
        if (wkVBinding.transferBtn.isEnabled() != canTransfer) {
            wkVBinding.transferBtn.setEnabled(canTransfer);
            wkVBinding.transferBtn.animate().alpha(canTransfer ? 1f : 0.45f).setDuration(150).start();
        }
    }
}
