/*
 * Settings screen for turning the app passcode lock on, changing it or turning it off, all through
 * AppLockManager's static methods. Three debounced rows each open an AlertDialog built from a
 * shared vertical container and numeric password fields. Each dialog's OK handler validates the
 * trimmed input, writes or clears the passcode, shows a toast and refreshes the on/off status
 * text. The status text is the only screen state, and it is re-read from AppLockManager after
 * every successful change.
 */
package com.chat.uikit.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.ClickThrottle;

import app.lock.AppLockManager;

import app.res.ids2.StringIds2;

import app.ui.binding.ActivityAppLockBinding;

import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;

public class AppLockActivity extends WKBaseActivity<ActivityAppLockBinding> {

    @Override
    protected void setTitle(TextView view) {
        view.setText(StringIds2.app_lock_title);
    }

    @Override
    protected ActivityAppLockBinding getViewBinding() {
        return ActivityAppLockBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        // Debouncing stops a fast double tap from stacking two dialogs.
        ClickThrottle.setDebouncedClickListener(wkVBinding.setLayout, this::onEnableClick);
        ClickThrottle.setDebouncedClickListener(wkVBinding.changeLayout, this::onChangeClick);
        ClickThrottle.setDebouncedClickListener(wkVBinding.disableLayout, this::onDisableClick);
    }

    @Override
    protected void initPresenter() {
        // The refresh layout is used only as a container, so pull, overscroll and load-more
        // gestures are all disabled.
        wkVBinding.refreshLayout.setEnableOverScrollDrag(false);
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initView() {
        // Shows the current lock state as soon as the view is built.
        updateLockStatus();
    }

    /**
     * When a lock already exists, the set row opens the change dialog. An existing passcode is
     * therefore never overwritten without the current one being verified.
     */
    private void onEnableClick(View view) {
        if (AppLockManager.isLockEnabled()) {
            showChangePasswordDialog();
            return;
        }
        showSetPasswordDialog();
    }

    /**
     * Change and disable both require an enabled lock; otherwise they only show a toast.
     */
    private void onChangeClick(View view) {
        if (!AppLockManager.isLockEnabled()) {
            showToast(getString(StringIds2.app_lock_not_enabled));
            return;
        }
        showChangePasswordDialog();
    }

    private void onDisableClick(View view) {
        if (!AppLockManager.isLockEnabled()) {
            showToast(getString(StringIds2.app_lock_not_enabled));
            return;
        }
        showDisablePasswordDialog();
    }

    /**
     * Two fields are shown: the new passcode and its confirmation.
     */
    private void showSetPasswordDialog() {
        LinearLayout container = createDialogContainer();
        EditText passwordInput = createPasswordInput();
        passwordInput.setHint(StringIds2.app_lock_new_hint);
        EditText confirmInput = createPasswordInput();
        confirmInput.setHint(StringIds2.app_lock_confirm_hint);
        container.addView(passwordInput);
        container.addView(confirmInput);

        new AlertDialog.Builder(this)
                .setTitle(StringIds2.app_lock_set_title)
                .setView(container)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onSetPasswordConfirm(passwordInput, confirmInput, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * AlertDialog closes on any button press, so a failed check here only shows a toast and the
     * user must reopen the dialog. Both values are trimmed first. For example, "1234 " and "1234"
     * compare equal.
     */
    private void onSetPasswordConfirm(EditText passwordInput, EditText confirmInput,
                                      DialogInterface dialog, int which) {
        String password = passwordInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();
        // Format is checked before the match, so an invalid pin reports invalid even when both
        // fields agree.
        if (!AppLockManager.isValidPin(password)) {
            showToast(getString(StringIds2.app_lock_invalid_passcode));
            return;
        }
        if (!password.equals(confirm)) {
            showToast(getString(StringIds2.app_lock_passcode_mismatch));
            return;
        }
        // Saved only after both checks pass; then the status text is refreshed.
        AppLockManager.savePasscode(password);
        ToastUtils.getInstance().showInfoToast(getString(StringIds2.app_lock_set_success));
        updateLockStatus();
    }

    private void showChangePasswordDialog() {
        LinearLayout container = createDialogContainer();
        EditText currentInput = createPasswordInput();
        currentInput.setHint(StringIds2.app_lock_current_hint);
        EditText newInput = createPasswordInput();
        newInput.setHint(StringIds2.app_lock_new_hint);
        EditText confirmInput = createPasswordInput();
        confirmInput.setHint(StringIds2.app_lock_confirm_hint);
        container.addView(currentInput);
        container.addView(newInput);
        container.addView(confirmInput);

        new AlertDialog.Builder(this)
                .setTitle(StringIds2.app_lock_change_title)
                .setView(container)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onChangePasswordConfirm(currentInput, newInput, confirmInput, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The current passcode is verified first, so a wrong current value is reported before any
     * problem with the new one.
     */
    private void onChangePasswordConfirm(EditText currentInput, EditText newInput, EditText confirmInput,
                                         DialogInterface dialog, int which) {
        String currentPassword = currentInput.getText().toString().trim();
        String newPassword = newInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();
        if (!AppLockManager.verifyPasscode(currentPassword)) {
            showToast(getString(StringIds2.app_lock_wrong_passcode));
            return;
        }
        if (!AppLockManager.isValidPin(newPassword)) {
            showToast(getString(StringIds2.app_lock_invalid_passcode));
            return;
        }
        if (!newPassword.equals(confirm)) {
            showToast(getString(StringIds2.app_lock_passcode_mismatch));
            return;
        }
        // Replaces the stored passcode and leaves the lock enabled.
        AppLockManager.savePasscode(newPassword);
        ToastUtils.getInstance().showInfoToast(getString(StringIds2.app_lock_change_success));
        updateLockStatus();
    }

    private void showDisablePasswordDialog() {
        LinearLayout container = createDialogContainer();
        EditText passwordInput = createPasswordInput();
        passwordInput.setHint(StringIds2.app_lock_passcode_hint);
        container.addView(passwordInput);

        new AlertDialog.Builder(this)
                .setTitle(StringIds2.app_lock_disable_title)
                .setView(container)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onDisablePasswordConfirm(passwordInput, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * One correct passcode entry clears all lock settings through clearLockSettings.
     */
    private void onDisablePasswordConfirm(EditText passwordInput, DialogInterface dialog, int which) {
        String password = passwordInput.getText().toString().trim();
        if (!AppLockManager.verifyPasscode(password)) {
            showToast(getString(StringIds2.app_lock_wrong_passcode));
            return;
        }
        AppLockManager.clearLockSettings();
        ToastUtils.getInstance().showInfoToast(getString(StringIds2.app_lock_disable_success));
        updateLockStatus();
    }

    private LinearLayout createDialogContainer() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this spacing does not scale with screen density.
        container.setPadding(50, 30, 50, 10);
        return container;
    }

    /**
     * A numeric password keyboard with masked input. The length filter stops typing at 6
     * characters; anything beyond that is left to isValidPin.
     */
    private EditText createPasswordInput() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        return input;
    }

    /**
     * The text depends only on isLockEnabled, so it must be called after every save or clear to
     * stay current.
     */
    private void updateLockStatus() {
        wkVBinding.statusTv.setText(AppLockManager.isLockEnabled()
                ? StringIds2.app_lock_status_on
                : StringIds2.app_lock_status_off);
    }
}
