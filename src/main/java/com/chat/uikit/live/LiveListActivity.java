/*
 * Shows the list of live rooms in a pull-to-refresh RecyclerView and opens a room when a row is
 * tapped. initView wires up the adapter and the refresh listener, then loads the list once, and
 * each pull calls loadLives again. loadLives shows the spinner, hides the empty text and asks
 * LiveRoomApi for the rooms. Both callbacks hide the spinner and end the refresh, then either fill
 * the list or show a warning toast.
 */
package com.chat.uikit.live;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.adapter.FriendAdapter;
import app.live.LiveRoomApi;
import jsonconverter.LiveCallback;
import app.ui.binding.RefreshListBinding2;
import app.model.BannerItem;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.res.ids2.StringIds2;
import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;

import java.util.List;

public class LiveListActivity extends WKBaseActivity<RefreshListBinding2> {

    /**
     * Created in initView; its click callback sends each tapped item to openLiveRoom.
     */
    private FriendAdapter adapter;

    @Override
    protected RefreshListBinding2 getViewBinding() {
        return RefreshListBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.live_list_title);
    }

    @Override
    protected void initView() {
        adapter = new FriendAdapter(item -> openLiveRoom(item));
        wkVBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.rvList.setAdapter(adapter);
        // Only pull-to-refresh is enabled; loadRoomList takes no page argument, so there is
        // nothing further to load.
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        loadLives();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadLives();
    }

    private void loadLives() {
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        // Hiding the empty text first keeps a stale empty message from showing behind the spinner
        // during a reload.
        wkVBinding.emptyText.setVisibility(View.GONE);
        LiveRoomApi.getInstance().loadRoomList(new LiveCallback<List<BannerItem>>() {
            @Override
            public void onSuccess(List<BannerItem> items) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                // Called in both callbacks so the pull header is released whether the load
                // succeeds or fails.
                wkVBinding.refreshLayout.finishRefresh();
                adapter.setItems(items);
                // A null result and an empty list both show the same empty state.
                if (items == null || items.isEmpty()) {
                    wkVBinding.emptyText.setVisibility(View.VISIBLE);
                    wkVBinding.emptyText.setText(StringIds2.live_list_empty);
                } else {
                    wkVBinding.emptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.refreshLayout.finishRefresh();
                // On error the current list items are left as they were, and only a toast reports
                // the message.
                ToastUtils.getInstance().showWarningToast(msg);
            }
        });
    }

    private void openLiveRoom(BannerItem item) {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        // The room id is sent as an extra under a decoded key.
        intent.putExtra(StringDecoder.decode("").intern(), item.id);
        startActivity(intent);
    }
}
