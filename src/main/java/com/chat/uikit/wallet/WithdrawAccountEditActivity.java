/*
 * A form for adding a new withdrawal account or editing an existing one. An account id in the
 * launching intent turns on edit mode, which prefills the fields from the other extras and shows
 * the delete button. isBankTransfer decides whether the full bank name and account fields are
 * shown and required, and a new account always sets it. A default switch and a default checkbox
 * are kept in step. Saving runs the real-name guard, checks the fields, asks for the pay password,
 * then updates or adds the account through SaveAccountCallback.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.FormBinding;
import app.res.ids2.StringIds2;
import jsonconverter.ResultCallback2;
import app.wallet.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

public class WithdrawAccountEditActivity extends WKBaseActivity<FormBinding> {
    private boolean isEditMode;
    /**
     * Non-null exactly when edit mode is on. It is also the id sent on update and delete.
     */
    private String existingId;
    /**
     * Set once in initView. applyFieldVisibility and the extra required-field checks in
     * validateAndSave both depend on it.
     */
    private boolean isBankTransfer;

    @Override
    protected FormBinding getViewBinding() {
        return FormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        existingId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        // If the id extra is missing the form is in add mode, and none of the other extras are
        // read.
        isEditMode = existingId != null;
        if (isEditMode) {
            String channelType = getIntent().getStringExtra(StringDecoder.decode("").intern());
            // Calling equals on the fixed string means a missing channel extra gives false rather
            // than throwing.
            isBankTransfer = StringDecoder.decode("").intern().equals(channelType);
            wkVBinding.holderNameEt.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
            wkVBinding.bankNameEt.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
            wkVBinding.bankFullNameEt.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
            wkVBinding.accountMaskEt.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
            // The default flag is false when the extra is missing.
            wkVBinding.defaultSwitch.setChecked(getIntent().getBooleanExtra(StringDecoder.decode("").intern(), false));
            wkVBinding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            // New accounts always start with isBankTransfer true, so every field is shown and
            // required.
            isBankTransfer = true;
            wkVBinding.deleteBtn.setVisibility(View.GONE);
        }

        applyFieldVisibility();

        // Each listener copies its state to the other control only when the two differ. Setting
        // one fires the other's listener once, and that second call finds them equal, which ends
        // the loop.
        wkVBinding.defaultSwitch.setOnCheckedChangeListener(this::syncSwitchJ);
        wkVBinding.defaultCheckBox.setOnCheckedChangeListener(this::syncSwitchI);
        // The listeners are attached after the switch was prefilled, so this single call brings
        // the checkbox in line with the switch's starting state.
        syncSwitches();

        observeAccount();
        wkVBinding.saveBtn.setOnClickListener(this::onSaveClick);
        wkVBinding.deleteBtn.setOnClickListener(this::showDeleteConfirm);
    }

    private void applyFieldVisibility() {
        int visibility = isBankTransfer ? View.VISIBLE : View.GONE;
        wkVBinding.bankFullNameEt.setVisibility(visibility);
        wkVBinding.bankFullNameLabel.setVisibility(visibility);
        wkVBinding.bankFullNameDivider.setVisibility(visibility);
        wkVBinding.accountMaskEt.setVisibility(visibility);
        wkVBinding.accountMaskLabel.setVisibility(visibility);
        wkVBinding.accountMaskDivider.setVisibility(visibility);
    }

    private void observeAccount() {
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount data) {
                // Only a verified account changes the holder-name field: edit mode disables it,
                // and add mode gives it a hint.
                if (!RealNameGuard.isRealNameVerified(data)) return;
                if (isEditMode) {
                    wkVBinding.holderNameEt.setEnabled(false);
                } else {
                    wkVBinding.holderNameEt.setHint(StringIds2.holderNameHint);
                }
            }

            // If the lookup fails, the holder-name field is left as it was.
            @Override
            public void onFail(int code, String msg) {}
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(isEditMode ? StringIds2.editWithdrawAccount : StringIds2.addWithdrawAccount);
    }

    private void syncSwitches() {
        if (wkVBinding.defaultCheckBox.isChecked() != wkVBinding.defaultSwitch.isChecked()) {
            wkVBinding.defaultCheckBox.setChecked(wkVBinding.defaultSwitch.isChecked());
        }
    }

    private void syncSwitchJ(CompoundButton buttonView, boolean isChecked) {
        if (wkVBinding.defaultCheckBox.isChecked() != isChecked) {
            wkVBinding.defaultCheckBox.setChecked(isChecked);
        }
    }

    private void syncSwitchI(CompoundButton buttonView, boolean isChecked) {
        if (wkVBinding.defaultSwitch.isChecked() != isChecked) {
            wkVBinding.defaultSwitch.setChecked(isChecked);
        }
    }

    private void onSaveClick(View view) {
        checkLoginThenSave();
    }

    private void showDeleteConfirm(View view) {
        // The delete button is visible only in edit mode, so existingId is set whenever this runs.
        PasswordDialog.show(this, getString(StringIds2.enterPayPassword), password -> deleteAccount(password));
    }

    private void deleteAccount(String password) {
        // Deletes only the account being edited. SubmitAccountCallback shows the result and closes
        // the form on success.
        WalletRepository.getShared().deleteWithdrawAccount(existingId, password, new SubmitAccountCallback(this));
    }

    private void checkLoginThenSave() {
        // Validation and the password prompt run only if the real-name guard lets validateAndSave
        // go ahead.
        RealNameGuard.runIfRealNamed(this, this::validateAndSave);
    }

    private void validateAndSave() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String holderName = wkVBinding.holderNameEt.getText().toString().trim();
        String bankName = wkVBinding.bankNameEt.getText().toString().trim();
        // Hidden fields are still read and sent, but they are checked only when isBankTransfer is
        // set.
        String bankFullName = wkVBinding.bankFullNameEt.getText().toString().trim();
        String accountMask = wkVBinding.accountMaskEt.getText().toString().trim();
        // Holder name and bank name are required for every channel.
        if (holderName.isEmpty() || bankName.isEmpty()) {
            showToast(getString(StringIds2.incompleteInfo));
            return;
        }
        if (isBankTransfer) {
            if (bankFullName.isEmpty()) {
                showToast(getString(StringIds2.incompleteInfo));
                return;
            }
            if (accountMask.isEmpty()) {
                showToast(getString(StringIds2.incompleteInfo));
                return;
            }
        }
        // The values are captured before the dialog opens, so edits made while it is open do not
        // change what gets saved.
        boolean isDefault = wkVBinding.defaultSwitch.isChecked();
        PasswordDialog.show(this, getString(StringIds2.enterPayPassword),
                password -> saveAccount(holderName, bankFullName, accountMask, bankName, isDefault, password));
    }

    /**
     * One callback serves both paths, so add and update show the same messages and close the form
     * the same way.
     */
    private void saveAccount(String holderName, String bankFullName, String accountMask, String bankName, boolean isDefault, String password) {
        SaveAccountCallback callback = new SaveAccountCallback(this);
        if (isEditMode) {
            WalletRepository.getShared().updateWithdrawAccount(existingId, holderName, bankFullName, accountMask, bankName, isDefault, password, callback);
        } else {
            WalletRepository.getShared().addWithdrawAccount(getChannelId(), holderName, bankFullName, accountMask, bankName, isDefault, password, callback);
        }
    }

    private String getChannelId() {
        // The channel id for new accounts is fixed; it does not depend on isBankTransfer or on any
        // input.
        return StringDecoder.decode("").intern();
    }
}
