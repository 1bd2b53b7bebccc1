/*
 * Handles the server reply to clearing moment search history for the search screen: on success it
 * empties the suggestion row, and on failure it shows the server's message as a toast.
 */
package com.chat.uikit.moments;

import com.chat.base.net.entity.CommonResponse;

import java.util.ArrayList;

import jsonconverter.ResultCallback2;

class ClearHistoryCallback implements ResultCallback2<CommonResponse> {
    final MomentSearchActivity activity;

    ClearHistoryCallback(MomentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onSuccess(CommonResponse result) {
        activity.suggestionAdapter.setList(new ArrayList<String>());
    }
}
