/*
 * Reports the result of deleting the single account being edited. Success toasts a delete message
 * and closes the form; failure toasts the server message and keeps the form open.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class SubmitAccountCallback implements ResultCallback2<JSONObject> {

    final WithdrawAccountEditActivity activity;

    SubmitAccountCallback(WithdrawAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.showToast(activity.getString(StringIds2.deleteSuccess));
        // Finishing returns to whichever screen opened the form.
        activity.finish();
    }

    @Override
    public void onFail(int statusCode, String errorMessage) {
        activity.showToast(errorMessage);
    }
}
