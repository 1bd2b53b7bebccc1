/*
 * Runs a server search for the typed keyword whenever the input's editor action fires. The request
 * goes through GlobalSearchModel; on status 200 the found channels and messages become
 * ChatListItem rows that replace the list, otherwise the message is shown as a toast.
 */
package com.chat.uikit.search.remote;

import app.ui.binding.SearchListBinding2;

import chat.recent.list.ChatListAdapter;
import chat.recent.list.ChatListItem;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.GlobalChannel;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearchReq;

import globalsearch.GlobalSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The global search: the keyword goes to the server, which finds the channels and the messages; they are listed
 * channels first. An empty keyword is sent as it is, as SearchWithMemberActivity sends it.
 */
public class GlobalActivity extends WKBaseActivity<SearchListBinding2> {
    private final ChatListAdapter adapter = new ChatListAdapter();

    @Override
    protected SearchListBinding2 getViewBinding() {
        return SearchListBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        initAdapter(wkVBinding.list, adapter);
    }

    @Override
    protected void initListener() {
        wkVBinding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            // Returning true consumes every editor action, whatever its id, so each one starts a
            // search.
            return true;
        });
    }

    private void search(String keyword) {
        GlobalSearchReq req = new GlobalSearchReq(0, keyword, null, (byte) 0, null, null, null, 1, 20, 0, 0);
        GlobalSearchModel.INSTANCE.search(req, (code, msg, result) -> {
            // GlobalSearchModel reports failure with a null result, so this return keeps the loops
            // below from reading null.
            if (code != 200) {
                showToast(msg);
                return null;
            }
            List<ChatListItem> items = new ArrayList<>();
            // Row type 1 is a channel and type 2 a message, which also carries its channel.
            for (GlobalChannel channel : result.channels) items.add(new ChatListItem(1, channel, null, ""));
            for (GlobalMessage message : result.messages) items.add(new ChatListItem(2, message.getChannel(), message, ""));
            adapter.setList(items);
            return null;
        });
    }
}
