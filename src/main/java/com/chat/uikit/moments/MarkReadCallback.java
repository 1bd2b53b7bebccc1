/*
 * Handles the reply to a one-notification mark-read request sent from MomentNotificationsActivity;
 * on success it sets that notification's is_read to 1 and redraws its row through the activity's
 * adapter.
 */
package com.chat.uikit.moments;

import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.MomentNotification;

import jsonconverter.ResultCallback2;

class MarkReadCallback implements ResultCallback2 {
    final MomentNotificationsActivity activity;
    final MomentNotification notification;
    final int position;

    MarkReadCallback(MomentNotificationsActivity activity, MomentNotification notification, int position) {
        this.activity = activity;
        this.notification = notification;
        this.position = position;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    /**
     * The position is the row index taken when the item was clicked, so the redraw targets that
     * index in whatever list the adapter holds when the reply arrives.
     */
    public void handleReadResponse(CommonResponse response) {
        notification.is_read = 1;
        MomentNotificationsActivity.getAdapter(activity).notifyItemChanged(position);
    }

    @Override
    public void onSuccess(Object response) {
        handleReadResponse((CommonResponse) response);
    }
}
