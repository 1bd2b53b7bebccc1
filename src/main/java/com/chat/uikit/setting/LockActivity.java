/*
 * Full-screen passcode gate that keeps the user here until AppLockManager accepts the entered
 * code. Back presses and slide-back are disabled, and the screen closes itself at once when the
 * lock is off. Wrong entries count against a maximum. Running out, or confirming the
 * forgot-password dialog, clears the lock-shown flag, logs out through ChannelInfoLoader and exits
 * the login session. The lock-shown flag is also cleared when the screen is destroyed.
 */
package com.chat.uikit.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog.DialogConfig;
import app.util.DialogManager;

import com.chat.base.base.WKBaseActivity;

import app.ui.binding.InputBarBinding;

import app.lock.AppLockManager;

import app.res.ids2.StringIds2;

import core.AppContext;

import app.user.ChannelInfoLoader;

public class LockActivity extends WKBaseActivity<InputBarBinding> {

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringIds2.unlock_title);
    }

    @Override
    protected InputBarBinding getViewBinding() {
        return InputBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        this.wkVBinding.submitButton.setOnClickListener(v -> verifyPassword(v));
        // Tapping the title is the entry point to the forgot-password flow.
        this.wkVBinding.titleText.setOnClickListener(v -> showResetDialog(v));
    }

    @Override
    protected void initPresenter() {
        // Covers the screen being opened after the lock was turned off.
        if (!AppLockManager.isLockEnabled()) {
            finish();
        }
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    /**
     * Left empty so the back key cannot dismiss the lock.
     */
    @Override
    public void onBackPressed() {
    }

    private void verifyPassword(View view) {
        String input = this.wkVBinding.inputField.getText() == null ? "" :
            this.wkVBinding.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast(getString(StringIds2.please_input_password));
            return;
        }

        // On a match the lock state is reset before finishing, so the next lock starts with a full
        // allowance of attempts.
        if (AppLockManager.verifyPasscode(input)) {
            AppLockManager.resetLockState();
            finish();
            return;
        }

        int attempts = AppLockManager.incrementFailedAttempts();
        // Example: with a maximum of 5 and this being the third failure, remaining is 2 and the
        // field is cleared; the fifth failure gives 0 and forces resetLock.
        int remaining = AppLockManager.getMaxPasswordAttempts() - attempts;
        if (remaining <= 0) {
            showToast(getString(StringIds2.password_attempts_exceeded));
            resetLock();
        } else {
            showToast(String.format(getString(StringIds2.password_error_remaining), remaining));
            this.wkVBinding.inputField.setText("");
        }
    }

    private void showResetDialog(View view) {
        DialogManager.getInstance().showDialog(this,
            getString(StringIds2.forgot_lock_password),
            getString(StringIds2.forgot_lock_password_desc),
            true,
            "",
            getString(StringIds2.forgot_lock_password),
                0,
                DialogConfig.DEFAULT,
            res -> onResetDialogResult(res));
    }

    private void onResetDialogResult(int res) {
        // Only a result of 1 resets; any other result leaves the lock screen open.
        if (res == 1) {
            resetLock();
        }
    }

    /**
     * No callback is given to logout, and exitLogin runs right after it without waiting on any
     * reply.
     */
    private void resetLock() {
        AppLockManager.clearLockShown();
        ChannelInfoLoader.getInstance().logout(null);
        AppContext.getInstance().exitLogin(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLockManager.clearLockShown();
    }
}
