/*
 * Shows a wallet repository result on a TxPasswordActivity as a toast: the failure message on
 * error, or the reset-done string on success.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class ResetPasswordCallback implements ResultCallback2<JSONObject> {
    final TxPasswordActivity owner;

    ResetPasswordCallback(TxPasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        owner.showToast(msg);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        owner.showToast(owner.getString(StringIds2.tx_password_reset_done));
    }
}
