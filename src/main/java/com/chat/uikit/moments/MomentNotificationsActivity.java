/*
 * Lists moment notifications and lets the user open one or mark all of them read. initView creates
 * the adapter before loadNotifications fills it, and MarkReadCallback reaches the same adapter
 * through getAdapter. Tapping an item sends a mark-read request for that single id and opens the
 * moment detail screen at once, without waiting for the reply. Mark-all sends one request and then
 * reloads the whole list.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.moments.MomentNotificationAdapter;
import app.res.ids2.StringIds2;
import app.ui.binding.ListPageBinding2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.MomentNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

public class MomentNotificationsActivity extends WKBaseActivity<ListPageBinding2> {

    private MomentNotificationAdapter adapter;

    /**
     * Package-level accessor so MarkReadCallback can redraw a row; it returns null until initView
     * has run.
     */
    static MomentNotificationAdapter getAdapter(MomentNotificationsActivity activity) {
        return activity.adapter;
    }

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringIds2.mark_all_read);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.moment_notifications);
    }

    @Override
    protected void initView() {
        adapter = new MomentNotificationAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        loadNotifications();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MomentNotification notification = (MomentNotification) baseQuickAdapter.getItem(position);
        // A null item stops the click before any request is sent or screen opened.
        if (notification == null) {
            return;
        }

        // false with a one-element id list marks only this notification; the callback then flips
        // is_read and redraws the row at this position.
        MomentModel.getInstance().markNotificationsRead(false, Collections.singletonList(notification.notif_id), new MarkReadCallback(this, notification, position));
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), notification.moment_id);
        startActivity(intent);
    }

    @Override
    protected void rightLayoutClick() {
        // true with a null id list asks for every notification; on success the list is fetched
        // again instead of updating rows one by one.
        MomentModel.getInstance().markNotificationsRead(true, null, new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            public void handleMarkAllRead(CommonResponse response) {
                loadNotifications();
            }

            @Override
            public void onSuccess(Object response) {
                handleMarkAllRead((CommonResponse) response);
            }
        });
    }

    private void loadNotifications() {
        // Requests only page 1 with up to 50 items; nothing here loads later pages.
        MomentModel.getInstance().getNotifications(1, 50, new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            public void handleNotifications(List response) {
                // A null result is treated as an empty list, which makes the header below visible.
                adapter.setList(response == null ? new ArrayList<>() : response);
                // The header is shown only when the list is empty and hidden otherwise.
                wkVBinding.header.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(Object result) {
                handleNotifications((List) result);
            }
        });
    }
}
