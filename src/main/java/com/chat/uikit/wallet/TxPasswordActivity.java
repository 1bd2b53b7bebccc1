/*
 * Collects a six-digit transaction password through a TxPwdInputView and submits it through the
 * shared WalletRepository. The mode from the intent picks either a three-entry flow (old, new,
 * confirmation) or a two-entry flow (new, confirmation). Each completed entry is stored, advances
 * step, refreshes the hint and clears the input. The last entry goes to the repository: success
 * toasts, returns RESULT_OK and finishes, while failure toasts and resetState starts over.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;

import app.ui.binding.PasswordDialogBinding;

import app.wallet.WalletRepository;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

public class TxPasswordActivity extends WKBaseActivity<PasswordDialogBinding> {
    /**
     * Flow selector checked in onPasswordComplete and updateHint: one value picks the three-entry
     * flow, and any other value picks the two-entry flow.
     */
    private String mode = StringDecoder.decode("").intern();
    /**
     * The 1-based position in the current flow. It reaches 3 only in the three-entry flow and goes
     * back to 1 only in resetState.
     */
    private int step = 1;
    private String oldPassword;
    private String newPassword;


    @Override
    protected PasswordDialogBinding getViewBinding() {
        return PasswordDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.tx_password_title);
    }

    @Override
    protected void initView() {
        // A missing extra falls back to a fixed value, so mode is never null when it is compared
        // later.
        mode = getIntent().getStringExtra(StringDecoder.decode("").intern());
        if (mode == null) {
            mode = StringDecoder.decode("").intern();
        }
        wkVBinding.passwordInput.setOnCompleteListener(this::onPasswordComplete);
        wkVBinding.submitButton.setOnClickListener(this::onForgotPassword);
        updateHint();
        // Focus is posted rather than requested directly, so the keyboard is asked for after the
        // view is attached.
        wkVBinding.passwordInput.scheduleFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            wkVBinding.passwordInput.scheduleFocus();
        }
    }

    // Change mode asks for old password, new password and confirmation; set mode for new password and confirmation.
    private void onPasswordComplete(String value) {
        if (StringDecoder.decode("").intern().equals(mode)) {
            if (step == 1) {
                oldPassword = value;
                step = 2;
                updateHint();
                wkVBinding.passwordInput.clear();
            } else if (step == 2) {
                newPassword = value;
                step = 3;
                updateHint();
                wkVBinding.passwordInput.clear();
            } else {
                // The final entry is not cleared, so the input keeps its completed flag and
                // ignores retyping while the request runs. On failure, resetState clears it.
                changePassword(oldPassword, newPassword, value);
            }
            return;
        }
        if (step == 1) {
            newPassword = value;
            step = 2;
            updateHint();
            wkVBinding.passwordInput.clear();
        } else {
            setPayPassword(newPassword, value);
        }
    }

    private void updateHint() {
        int hintRes;
        if (StringDecoder.decode("").intern().equals(mode)) {
            if (step == 1) {
                hintRes = StringIds2.tx_password_old_hint;
            } else if (step == 2) {
                hintRes = StringIds2.tx_password_new_hint;
            } else {
                hintRes = StringIds2.tx_password_confirm_hint;
            }
        } else {
            hintRes = step == 1 ? StringIds2.tx_password_new_hint : StringIds2.tx_password_confirm_hint;
        }
        wkVBinding.hintText.setText(hintRes);
        // Every hint refresh sets the submit button to GONE.
        wkVBinding.submitButton.setVisibility(View.GONE);
    }

    private void onForgotPassword(View view) {
        // The outcome is only toasted by ResetPasswordCallback. Step and the stored entries stay
        // unchanged.
        WalletRepository.getShared().getSummary(new ResetPasswordCallback(this));
    }

    private void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        // The callbacks run against the activity, using its showToast, setResult and finish.
        WalletRepository.getShared().cancelWithdraw(oldPassword, newPassword, confirmPassword, new ResultCallback2<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                resetState();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                showToast(getString(StringIds2.tx_password_changed));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void setPayPassword(String newPassword, String confirmPassword) {
        // Same success and failure handling as changePassword, but only the new password and
        // confirmation are sent.
        WalletRepository.getShared().queryOrder(newPassword, confirmPassword, new ResultCallback2<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                resetState();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                showToast(getString(StringIds2.tx_password_set_done));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns either flow to its first entry. Calling clear() also re-arms the input's completion
     * listener and refocuses it.
     */
    private void resetState() {
        step = 1;
        newPassword = null;
        oldPassword = null;
        updateHint();
        wkVBinding.passwordInput.clear();
    }

}
