/*
 * Shows, page by page, the messages one peer sent in one channel, and opens the chat at a message
 * when it is tapped. initPresenter reads channelId and peerUid from the intent, initView works out
 * the peer's display name and avatar and builds the adapter, and initListener wires load-more and
 * item clicks and sends the first request. initListener uses searchAdapter, so it depends on
 * initView having run first. The page field is the only state shared across requests: it picks
 * between replacing and appending results.
 */
package com.chat.uikit.chat.search.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.RefreshListBinding2;

import chat.ChatViewParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearch;
import com.chat.base.entity.GlobalSearchReq;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKChannelType;

import bus.EventBus;

import globalsearch.GlobalSearchModel;

import java.util.ArrayList;

import messagelist.GlobalMessageAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.res.ids2.StringIds2;

import app.util4.CollectionUtils;

public class SearchWithMemberActivity extends WKBaseActivity<RefreshListBinding2> {
    private String peerUid;
    private String channelId;
    GlobalMessageAdapter searchAdapter;
    /**
     * Page counter starting at 1. Only load-more raises it, and requestSearch reads it both to
     * build the request and to decide whether results replace or extend the list.
     */
    private int page = 1;

    @Override
    protected RefreshListBinding2 getViewBinding() {
        return RefreshListBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is off, so the empty onRefresh is never reached from a gesture and only
        // load-more fetches further pages.
        wkVBinding.refreshLayout.setEnableRefresh(false);
        wkVBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the call because requestSearch takes the page from
                // the field, not from a parameter.
                page++;
                requestSearch();
            }
        });
        searchAdapter.setOnItemClickListener(this::onMessageClick);
        // The first request goes out with page 1, which fills the list through setList.
        requestSearch();

    }

    private void requestSearch() {
        ArrayList<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(8);
        // The request carries channelId, peerUid, the two type codes above and the current page
        // value alongside the number 20.
        GlobalSearchReq searchReq = new GlobalSearchReq(1, "", channelId, (byte) 2, peerUid
                , "", types, page, 20, 0, 0);
        GlobalSearchModel.INSTANCE.search(
                searchReq,
                (code, msg, searchResp) -> {

                    // Both spinners are stopped on every response, including errors and empty
                    // pages, so whichever gesture started the request always ends.
                    wkVBinding.refreshLayout.finishRefresh();
                    wkVBinding.refreshLayout.finishLoadMore();
                    if (code != 200) {
                        showToast(msg);
                        return null;
                    }
                    if (searchResp == null || CollectionUtils.isEmpty(
                            searchResp.messages)) {
                        // An empty page after the first means no more results, so load-more is
                        // switched off; for example, if page 3 comes back empty, further scrolling
                        // stops requesting. An empty first page leaves load-more on and the list
                        // untouched.
                        if (page != 1) {
                            wkVBinding.refreshLayout.setEnableLoadMore(false);
                        }
                        return null;
                    }
                    // Page 1 replaces the adapter contents, later pages append; for example, after
                    // two pages the list holds page 1 followed by page 2.
                    if (page == 1) {
                        searchAdapter.setList(
                                searchResp.messages);
                    } else {
                        searchAdapter.addData(
                                searchResp.messages);
                    }
                    return null;
                });
    }

    @Override
    protected void initPresenter() {
        channelId = getIntent().getStringExtra(
                StringDecoder.decode("").intern());
        peerUid = getIntent().getStringExtra(
                StringDecoder.decode("").intern());
    }

    @Override
    protected void initView() {
        // The name starts as the member remark, or the member name if the remark is empty; a
        // non-empty remark on the peer's personal channel then overrides both. For example, an
        // empty member remark, member name "Ann" and channel remark "Annie" give "Annie". The
        // avatar comes only from the channel's cache key.
        String name = "";
        String avatar = "";
        WKChannelMember member = WKIM.getInstance().getChannelMembersManager().getMember(channelId,
                (byte) 2
                , peerUid);
        if(member!=null){
            name = TextUtils.isEmpty(member.memberRemark)?member.memberName:member.memberRemark;
        }
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(peerUid,
                WKChannelType.PERSONAL);
        if(channel!=null){
            if(!TextUtils.isEmpty(channel.channelRemark)){
                name = channel.channelRemark;
            }
            avatar = channel.avatarCacheKey;
        }
        // The adapter is created here so initListener can attach its click listener and the first
        // results can be shown.
        searchAdapter = new GlobalMessageAdapter(name,avatar);
        super.initAdapter(wkVBinding.rvList, searchAdapter);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.search_member_messages);
    }

    /**
     * Turns the tapped message's sequence number into the local order sequence for its channel,
     * then posts ChatViewParams for this channelId so a chat view can open at that position. The
     * cast assumes every adapter item is a GlobalMessage.
     */
    private void onMessageClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GlobalMessage globalMessage = (GlobalMessage) adapter.getData().get(position);
        if(globalMessage!=null){
            long orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(globalMessage.getMessage_seq(), globalMessage.getChannel().getChannel_id(), globalMessage.getChannel().getChannel_type());
            EventBus.getInstance().post("", new ChatViewParams(this,channelId,(byte) 2,orderSeq,false));

        }
    }
}
