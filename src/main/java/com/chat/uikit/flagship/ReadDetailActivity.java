/*
 * Lists who has read a message, fetching 20 members per page from FlagshipModel. The message id,
 * channel id and channel type come from intent extras in initPresenter; onResume reloads from page
 * 1 and the adapter's load-more asks for the next page. A loading flag drops requests while one is
 * in flight, and the page advances only after a full page arrives. Each reader's display name
 * comes from local group-member or personal-channel data, then the server name, then the uid.
 */
package com.chat.uikit.flagship;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import jsonconverter.ResultCallback2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.ui.components.AvatarView;
import com.xinbida.wukongim.entity.WKChannelType;
import app.flagship.FlagshipModel;
import com.chat.uikit.message.MsgReceiptPerson;

import app.ui.binding.ListPageBinding2;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import app.util.ToastUtils;

public class ReadDetailActivity extends WKBaseActivity<ListPageBinding2> {
    private String messageId;
    private String channelId;
    private int channelType;
    private ReadReceiptAdapter adapter;
    /**
     * Next page to request: reset to 1 on a reload and incremented only after a full page of 20.
     */
    private int page = 1;
    /**
     * Set before each request and cleared in both callbacks, so only one request is ever in
     * flight.
     */
    private boolean loading = false;

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView view) {
        view.setText(StringIds2.read_detail);
    }

    @Override
    protected void initPresenter() {
        // Extras are read by decoded keys; a missing channel type defaults to 0, which skips the
        // group-member lookup when names are resolved.
        messageId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        channelId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        channelType = getIntent().getIntExtra(StringDecoder.decode("").intern(), 0);
    }

    @Override
    protected void initView() {
        adapter = new ReadReceiptAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReadReceipts(true);
    }

    private void loadNextPage() {
        loadReadReceipts(false);
    }

    private void loadReadReceipts(boolean reset) {
        // A call made while a request is in flight is dropped, including a reset from onResume.
        if (loading) return;
        // Without a message or channel id no request is made and the empty-state text is shown.
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(channelId)) {
            wkVBinding.header.setVisibility(View.VISIBLE);
            wkVBinding.header.setText(StringIds2.no_read_members);
            return;
        }
        if (reset) page = 1;
        loading = true;
        // The page size 20 must match the size check in onSuccess, or paging would end early or
        // never end.
        FlagshipModel.getInstance().loadReadMembers(messageId, page, 20, new ResultCallback2<List<MsgReceiptPerson>>() {
            @Override
            public void onFail(int code, String msg) {
                loading = false;
                // Only load-more failures report to the load-more module; a failed reset leaves it
                // untouched.
                if (!reset) adapter.getLoadMoreModule().loadMoreFail();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(StringIds2.load_read_list_failed);
                }
                ToastUtils.getInstance().showWarningToast(msg);
                // Rows already shown are kept; the error goes into the header only when the list
                // is empty.
                if (adapter.getData().isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(msg);
                }
            }

            @Override
            public void onSuccess(List<MsgReceiptPerson> result) {
                loading = false;
                List<ReadReceiptItem> items = new ArrayList<>();
                if (result != null) {
                    for (MsgReceiptPerson it : result) {
                        // Null or uid-less entries are skipped; since the size check counts kept
                        // items, a page of 20 with one skipped entry gives 19 and ends paging.
                        if (it == null || TextUtils.isEmpty(it.uid)) continue;
                        items.add(new ReadReceiptItem(
                                it.uid,
                                resolveDisplayName(it.uid, it.name),
                                it.read_at != null ? it.read_at : ""));
                    }
                }
                // A reset replaces all rows; load-more appends to them.
                if (reset) {
                    adapter.setList(items);
                } else {
                    adapter.addData(items);
                }
                // For example, 20 kept items mark loading complete and move page from 1 to 2,
                // while 7 items mark the end so no further load is triggered.
                if (items.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    page++;
                }
                if (adapter.getData().isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.no_read_members);
                } else {
                    wkVBinding.header.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Order of preference: for a group channel (type 2), member remark, then memberRemark, then
     * memberName; then the personal channel's remark, then its name; then rawName; then uid. Any
     * exception from these SDK lookups is ignored and the method falls through to rawName or uid.
     */
    private String resolveDisplayName(String uid, String rawName) {
        if (uid == null) return "";
        try {
            if (channelType == 2 && !TextUtils.isEmpty(channelId)) {
                com.xinbida.wukongim.entity.WKChannelMember member = com.xinbida.wukongim.WKIM.getInstance()
                        .getChannelMembersManager()
                        .getMember(channelId, (byte) 2, uid);
                if (member != null) {
                    if (!TextUtils.isEmpty(member.remark)) return member.remark;
                    if (!TextUtils.isEmpty(member.memberRemark)) return member.memberRemark;
                    if (!TextUtils.isEmpty(member.memberName)) return member.memberName;
                }
            }
            com.xinbida.wukongim.entity.WKChannel ch = com.xinbida.wukongim.WKIM.getInstance()
                    .getChannelManager()
                    .getChannel(uid, WKChannelType.PERSONAL);
            if (ch != null) {
                if (!TextUtils.isEmpty(ch.channelRemark)) return ch.channelRemark;
                if (!TextUtils.isEmpty(ch.channelName)) return ch.channelName;
            }
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(rawName)) return rawName;
        return uid;
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter; the
     * row layout id is item_read_member.
     */
    static class ReadReceiptAdapter extends BaseQuickAdapter implements LoadMoreModule {
        ReadReceiptAdapter() {
            super(StringIds.item_read_member);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            bindItem(holder, (ReadReceiptItem) o);
        }

        private void bindItem(BaseViewHolder holder, ReadReceiptItem item) {
            AvatarView avatar = (AvatarView) holder.getView(ViewIds.avatar_view);
            // The avatar is loaded only when the layout has the view and the uid is non-empty.
            if (avatar != null && !TextUtils.isEmpty(item.uid)) {
                avatar.showAvatar(item.uid, WKChannelType.PERSONAL);
            }
            holder.setText(ViewIds.name_tv, item.name != null ? item.name : "");
            holder.setText(ViewIds.read_time_tv, item.readAt != null ? item.readAt : "");
        }
    }

    /**
     * Immutable row built in onSuccess, where readAt is already replaced by an empty string when
     * null and name comes from resolveDisplayName.
     */
    static class ReadReceiptItem {
        final String uid;
        final String name;
        final String readAt;

        ReadReceiptItem(String uid, String name, String readAt) {
            this.uid = uid;
            this.name = name;
            this.readAt = readAt;
        }
    }
}
