/*
 * Builds an AlertDialog around an inflated pay-password layout and hands the completed password to
 * a caller callback. The static show method is the only way in: it constructs the dialog, shows
 * it, then asks for the soft keyboard to stay visible. The input view's completion listener closes
 * the dialog before calling back.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.ids2.LayoutIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

/**
 * A password input dialog using TxPwdInputView.
 */
public class PasswordDialog {

    public interface OnPasswordCompleteListener {
        void onPasswordEntered(String password);
    }

    private final AlertDialog dialog;
    private final TextView titleView;
    private final TxPwdInputView passwordInput;

    private PasswordDialog(Activity activity, String title, OnPasswordCompleteListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(LayoutIds.view_dialog_pay_password, null);
        ((TextView) dialogView.findViewById(ViewIds.txv_payee)).setText(title);
        titleView = dialogView.findViewById(ViewIds.tx_security_password);
        passwordInput = dialogView.findViewById(ViewIds.txv_pwd);

        dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setNegativeButton(StringIds2.cancel,
                        (d, which) -> d.dismiss())
                .create();

        // Dismissal happens before the callback, so the listener always runs with this dialog
        // already closed.
        passwordInput.setOnCompleteListener(password -> {
            dialog.dismiss();
            listener.onPasswordEntered(password);
        });

        // Focus is scheduled from the show callback so that it happens once the dialog window is
        // displayed.
        dialog.setOnShowListener(d -> passwordInput.scheduleFocus());
    }

    public static PasswordDialog show(Activity activity, String title, OnPasswordCompleteListener listener) {
        PasswordDialog d = new PasswordDialog(activity, title, listener);
        d.dialog.show();
        // Show the keyboard right away
        if (d.dialog.getWindow() != null) {
            // The soft input mode is set after show(), once the dialog window exists; the null
            // check keeps this step from throwing if none is returned.
            d.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return d;
    }
}
