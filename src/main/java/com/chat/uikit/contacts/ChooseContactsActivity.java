/*
 * Reads the followed personal channels once when the view is built. Each is listed by its remark
 * or, if that is unset, its name. A tap returns RESULT_OK with the channel's ID in an extra and
 * closes the screen; backing out sets no result here. The shared list layout's retry button is
 * always hidden, since the list is read once and never reloaded.
 */
package com.chat.uikit.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds2;
import app.ui.binding.RecyclerListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

/**
 * Picks one contact (a followed personal channel of the IM store) and hands its uid back to the screen that asked.
 */
public class ChooseContactsActivity extends WKBaseActivity<RecyclerListBinding> {

    @Override
    protected RecyclerListBinding getViewBinding() {
        return RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.chooseContactsTitle);
    }

    @Override
    protected void initView() {
        // The list is taken as it is when the screen opens, and the click handler indexes into
        // this same list.
        List<WKChannel> contacts = WKIM.getInstance().getChannelManager().getFollowedChannels(WKChannelType.PERSONAL);
        BaseQuickAdapter<WKChannel, BaseViewHolder> adapter = new BaseQuickAdapter<WKChannel, BaseViewHolder>(android.R.layout.simple_list_item_1, contacts) {
            @Override
            protected void convert(BaseViewHolder holder, WKChannel item) {
                // A remark the user set wins over the channel's own name; TextUtils.isEmpty treats
                // null and empty text alike as unset.
                holder.setText(android.R.id.text1, TextUtils.isEmpty(item.channelRemark) ? item.channelName : item.channelRemark);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes contacts directly, which holds because the adapter shows exactly
            // this list and nothing here changes it; the caller must read the ID under the same
            // decoded key.
            setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode("").intern(), contacts.get(position).channelID));
            finish();
        });
        initAdapter(wkVBinding.recyclerList, adapter);
        // An empty contact list shows the empty text in place of rows.
        wkVBinding.emptyText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        wkVBinding.retryButton.setVisibility(View.GONE);
    }
}
