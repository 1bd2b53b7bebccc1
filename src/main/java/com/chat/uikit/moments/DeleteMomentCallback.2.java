package com.chat.uikit.moments;

import com.chat.base.net.entity.CommonResponse;

import jsonconverter.ResultCallback2;

class DeleteMomentCallback implements ResultCallback2<CommonResponse> {
    final MomentActionHandler actionHandler;

    DeleteMomentCallback(MomentActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public void onError(int code, String message) {
        actionHandler.activity.showToast(message);
    }

    @Override
    public void onSuccess(CommonResponse result) {
        MomentSearchActivity activity = actionHandler.activity;
        // Re-run the current search so the deleted moment disappears
        activity.searchMoments(activity.getKeyword());
    }
}
