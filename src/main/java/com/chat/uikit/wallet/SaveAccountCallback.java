/*
 * Reports the result of adding or updating a withdrawal account back to the edit form. It closes
 * the form on success; a failure only toasts the message and leaves the form open.
 */
package com.chat.uikit.wallet;

import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class SaveAccountCallback implements ResultCallback2<WalletWithdrawAccount> {

    final WithdrawAccountEditActivity activity;

    SaveAccountCallback(WithdrawAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WalletWithdrawAccount response) {
        // The response's existing flag picks the message: true means the account was already on
        // record, false means it was saved. In both cases the form then finishes.
        activity.showToast(response.existing ? activity.getString(StringIds2.accountExisting) : activity.getString(StringIds2.accountSaved));
        activity.finish();
    }

    @Override
    public void onFail(int statusCode, String errorMessage) {
        activity.showToast(errorMessage);
    }
}
