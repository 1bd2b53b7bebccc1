/*
 * Lists the user's withdrawal accounts. Tapping a row either returns that account to the caller in
 * pick mode or opens the edit form prefilled with it. Each onResume fetches the accounts from the
 * wallet repository, fills the adapter, toggles the empty view and then runs a two-stage check
 * that may reveal the delete button. Adding and editing go through the real-name guard first.
 * Deleting asks for the pay password and hands the result to DeleteAccountCallback, which reloads
 * the list by calling onResume again.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import model.AccountCheckResult;
import wallet.adapter.WithdrawAccountAdapter;
import app.ui.binding.ButtonListBinding;
import app.res.ids2.StringIds2;
import jsonconverter.ResultCallback2;
import app.realname.RealNameModel;
import app.wallet.WalletRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

public class WithdrawAccountActivity extends WKBaseActivity<ButtonListBinding> {
    private WithdrawAccountAdapter adapter;
    /**
     * Holds the last successful fetch. Both loadStatus and its nested callback test it, so the
     * delete button stays hidden while no accounts are loaded.
     */
    private List accounts;
    /**
     * Read from the launching intent. When true, tapping a row returns it as a result instead of
     * opening the editor.
     */
    private boolean pickMode;
    /**
     * Passed to the adapter's selection setup together with pickMode.
     */
    private String accountId;

    @Override
    protected ButtonListBinding getViewBinding() {
        return ButtonListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Missing extras fall back to defaults: false for pickMode and null for accountId.
        pickMode = getIntent().getBooleanExtra(StringDecoder.decode("").intern(), false);
        accountId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        adapter = new WithdrawAccountAdapter();
        adapter.setSelection(pickMode, accountId);
        adapter.setOnItemClickListener(this::onItemClick);
        initAdapter(wkVBinding.recyclerView, adapter);
        wkVBinding.addBtn.setOnClickListener(this::onAddClick);
        wkVBinding.deleteBtn.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs here rather than in initView, so the list refreshes each time the screen
        // comes back to the front, and also when DeleteAccountCallback calls onResume.
        WalletRepository.getShared().getWithdrawAccounts(new ResultCallback2<List<WalletWithdrawAccount>>() {
            @Override
            public void onSuccess(List<WalletWithdrawAccount> data) {
                accounts = data;
                adapter.setList(data);
                // The empty view follows the adapter's data after setList: an empty result shows
                // it, and any account hides it.
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // The delete-button check runs only after accounts has been assigned, because it
                // reads that field.
                loadStatus();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure, the previous list and delete-button state stay as they were.
                showToast(msg);
            }
        });
    }

    // The delete button is shown only when accounts exist and both checks pass.
    private void loadStatus() {
        // The button is hidden first, so it stays hidden while the checks are pending and whenever
        // either of them fails or rejects.
        wkVBinding.deleteBtn.setVisibility(View.GONE);
        if (accounts == null || accounts.isEmpty()) return;
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount data) {
                // Stops here, with the button still hidden, unless the wallet account passes the
                // real-name check.
                if (!RealNameGuard.isRealNameVerified(data)) return;
                RealNameModel.getInstance().fetchStatus(new ResultCallback2<AccountCheckResult>() {
                    @Override
                    public void onSuccess(AccountCheckResult data) {
                        // accounts is tested again because a later fetch may have replaced it,
                        // possibly with an empty list, while this nested request was running.
                        if (data != null && data.isApproved() && !data.disabled && accounts != null && !accounts.isEmpty()) {
                            wkVBinding.deleteBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failure in either check is ignored, so the button simply stays hidden.
                    @Override
                    public void onFail(int code, String msg) {}
                });
            }

            @Override
            public void onFail(int code, String msg) {}
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.withdrawAccountTitle);
    }

    private void onAddClick(View view) {
        view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        // The add form is opened through RealNameGuard.runIfRealNamed instead of directly, so the
        // guard decides whether it starts.
        RealNameGuard.runIfRealNamed(this, this::startAddActivity);
    }

    private void onDeleteClick(View view) {
        view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        showDeleteConfirm();
    }

    private void startAddActivity() {
        startActivity(new Intent(this, WithdrawAccountEditActivity.class));
    }

    private void startEditActivity(WalletWithdrawAccount item) {
        // Passes the row's fields as intent extras so the edit form can prefill them.
        Intent intent = new Intent(this, WithdrawAccountEditActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), item.account_id);
        intent.putExtra(StringDecoder.decode("").intern(), item.channel_type);
        intent.putExtra(StringDecoder.decode("").intern(), item.holder_name);
        intent.putExtra(StringDecoder.decode("").intern(), item.bank_name);
        intent.putExtra(StringDecoder.decode("").intern(), item.bank_full_name);
        intent.putExtra(StringDecoder.decode("").intern(), item.account_mask);
        intent.putExtra(StringDecoder.decode("").intern(), item.is_default);
        startActivity(intent);
    }

    private void showDeleteConfirm() {
        // Nothing is deleted until a pay password is entered; the dialog hands that password to
        // deleteAccount.
        PasswordDialog.show(this, getString(StringIds2.enterPayPassword), password -> deleteAccount(password));
    }

    private void deleteAccount(String password) {
        // Sends only the password and no account id, unlike the single-account delete in the edit
        // form.
        WalletRepository.getShared().deleteWithdrawAccounts(password, new DeleteAccountCallback(this));
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses this.adapter because the method's parameter named adapter hides the field.
        WalletWithdrawAccount item = this.adapter.getItem(position);
        view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        // In pick mode the row goes back to the caller with RESULT_OK and the screen closes, with
        // no real-name check.
        if (pickMode) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("").intern(), item.account_id);
            intent.putExtra(StringDecoder.decode("").intern(), item.channel_type);
            String separator = StringDecoder.decode("").intern();
            // The summary joins the normalized channel direction, the holder name and the masked
            // account with one separator. A null name or mask becomes an empty string, so a null
            // holder name gives direction, separator, separator, mask.
            intent.putExtra(StringDecoder.decode("").intern(), WalletDisplayUtils.normalizeDirection(item.channel_type) + separator + (item.holder_name == null ? "" : item.holder_name) + separator + (item.account_mask == null ? "" : item.account_mask));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Outside pick mode, editing also passes through the real-name guard.
        RealNameGuard.runIfRealNamed(this, () -> startEditActivity(item));
    }
}
