/*
 * Reports the result of deleting accounts back to the list screen it was built with, and toasts
 * the server message if the call fails.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class DeleteAccountCallback implements ResultCallback2<JSONObject> {

    final WithdrawAccountActivity activity;

    DeleteAccountCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.showToast(activity.getString(StringIds2.removeSuccess));
        // Calling onResume directly runs the account fetch again, so removed rows disappear and
        // the delete button is checked again.
        activity.onResume();
    }

    @Override
    public void onFail(int statusCode, String errorMessage) {
        activity.showToast(errorMessage);
    }
}
