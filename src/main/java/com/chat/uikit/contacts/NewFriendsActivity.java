/*
 * load asks FriendModel for the application list. Once the server answers 200, it shows what
 * NewFriendDao holds, so rows come from the local store, not from the reply itself. Any other code
 * shows the retry button, which calls load again. Tapping an application accepts it by its apply
 * uid and only toasts the server's message; the list stays as it was.
 */
package com.chat.uikit.contacts;

import android.view.View;
import android.widget.TextView;

import app.friend.FriendModel;
import app.friend.db.NewFriendDao;
import app.res.ids2.StringIds2;
import app.ui.binding.RecyclerListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.NewFriendEntity;

import java.util.List;

/**
 * The friend applications (the friend-request notification opens it): loads them from the server into the local
 * store, lists what the store keeps, and accepts the one tapped.
 */
public class NewFriendsActivity extends WKBaseActivity<RecyclerListBinding> {

    @Override
    protected RecyclerListBinding getViewBinding() {
        return RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.newFriendsTitle);
    }

    @Override
    protected void initView() {
        wkVBinding.retryButton.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        FriendModel.getInstance().loadApplyList((code, msg) -> {
            // Only 200 counts as success; any other code keeps the old list and shows retry, and
            // the server's message goes into the empty text either way.
            boolean loaded = code == 200;
            wkVBinding.retryButton.setVisibility(loaded ? View.GONE : View.VISIBLE);
            wkVBinding.emptyText.setText(msg);
            // Each successful load builds a new adapter over a fresh read of the store.
            if (loaded) show(NewFriendDao.getInstance().findAll());
        });
    }

    private void show(List<NewFriendEntity> applies) {
        BaseQuickAdapter<NewFriendEntity, BaseViewHolder> adapter = new BaseQuickAdapter<NewFriendEntity, BaseViewHolder>(android.R.layout.simple_list_item_1, applies) {
            @Override
            protected void convert(BaseViewHolder holder, NewFriendEntity item) {
                holder.setText(android.R.id.text1, item.apply_name);
            }
        };
        // position indexes the same applies list the adapter was built with.
        adapter.setOnItemClickListener((a, view, position) ->
                FriendModel.getInstance().acceptFriend(applies.get(position).apply_uid, (code, msg) -> showToast(msg)));
        initAdapter(wkVBinding.recyclerList, adapter);
        wkVBinding.emptyText.setVisibility(applies.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
