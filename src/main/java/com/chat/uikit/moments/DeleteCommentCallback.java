package com.chat.uikit.moments;

import app.util.ToastUtils;

import com.chat.base.net.entity.CommonResponse;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

/**
 * Handles the result of a comment deletion. On success it removes the row at the position captured
 * when the delete was confirmed and shows the success text; on failure it shows the server's
 * message.
 */
class DeleteCommentCallback implements ResultCallback2 {
    final CommentActionListener actionListener;
    final int position;
    DeleteCommentCallback(CommentActionListener actionListener, int position) {
        this.actionListener = actionListener;
        this.position = position;
    }

    public void onCommentDeleted(CommonResponse r) {
        // Uses the index captured at confirm time, so it assumes the list has not changed order
        // since then.
        actionListener.activity.commentAdapter.removeAt(position);
        ToastUtils.getInstance().showErrorToast(actionListener.activity.getString(StringIds2.delete_success));
    }

    @Override
    public void onFail(int code, String msg) {
        actionListener.activity.showToast(msg);
    }

    @Override
    public void onSuccess(Object o) {
        onCommentDeleted((CommonResponse) o);
    }
}
