/*
 * Handles the result of deleting a moment for one of two owners. When the detail screen's menu
 * started it, it shows the success text and closes that screen. When the search screen's handler
 * started it, it runs the current search again. Each constructor sets one owner and nulls the
 * other, and both callbacks test actionHandler first to choose.
 */
package com.chat.uikit.moments;

import app.util.ToastUtils;

import com.chat.base.net.entity.CommonResponse;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

class DeleteMomentCallback implements ResultCallback2 {
    final MomentActionListener actionListener;

    final MomentActionHandler actionHandler;

    DeleteMomentCallback(MomentActionListener actionListener) {
        this.actionListener = actionListener;
        actionHandler = null;
    }

    DeleteMomentCallback(MomentActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        actionListener = null;
    }

    public void onMomentDeleted(CommonResponse r) {
        // A non-null handler means the delete came from the search screen, and actionListener is
        // null in that case.
        if (actionHandler != null) {
            MomentSearchActivity activity = actionHandler.activity;
            // Re-run the current search so the deleted moment disappears
            activity.searchMoments(activity.getKeyword());
            return;
        }
        ToastUtils.getInstance().showErrorToast(actionListener.activity.getString(StringIds2.delete_success));
        actionListener.activity.finish();
    }

    @Override
    public void onFail(int code, String msg) {
        (actionHandler != null ? actionHandler.activity : actionListener.activity).showToast(msg);
    }

    @Override
    public void onSuccess(Object o) {
        onMomentDeleted((CommonResponse) o);
    }
}
