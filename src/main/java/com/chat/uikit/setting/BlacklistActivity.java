/*
 * Shows the user's blacklist from ChannelInfoLoader and reloads it on every resume and after each
 * successful add or remove. Adding starts from the title bar's right text: an input dialog, a
 * SearchModel lookup, a confirm dialog with the found name, then addBlacklist. Removing starts
 * from a list tap: a confirm dialog, then removeBlacklist. The adapter is shared by every path and
 * is refreshed only through loadBlacklist.
 */
package com.chat.uikit.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.BlacklistAdapter;

import app.res.ids2.StringIds2;

import app.search.SearchModel;

import app.ui.binding.ListPageBinding2;

import app.user.ChannelInfoLoader;

import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.search.SearchUserEntity;
import com.chat.uikit.setting.entity.BlacklistUser;

import java.util.List;

import jsonconverter.ResultCallback2;

public class BlacklistActivity extends WKBaseActivity<ListPageBinding2> {

    /**
     * Created in initView; loadBlacklist writes each fetched list into it.
     */
    private BlacklistAdapter adapter;

    @Override
    protected void setTitle(TextView view) {
        view.setText(StringIds2.blacklist_title);
    }

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringIds2.blacklist_add);
    }

    @Override
    protected void initView() {
        adapter = new BlacklistAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Reloading on each resume keeps the list current after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBlacklist();
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        showAddDialog();
    }

    private void showAddDialog() {
        EditText input = new EditText(this);
        input.setHint(StringIds2.blacklist_input_hint);
        new AlertDialog.Builder(this)
                .setTitle(StringIds2.blacklist_add)
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> searchUser(input, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The input is trimmed. An empty value closes the dialog silently with no toast. The text is
     * sent to SearchModel unchanged.
     */
    private void searchUser(EditText input, DialogInterface dialog, int which) {
        String uid = input.getText().toString().trim();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        SearchModel.getInstance().search(uid, this::onSearchResult);
    }

    private void onSearchResult(int code, String msg, SearchUserEntity userEntity) {
        // All four conditions must hold: code 200, a non-null entity, exist equal to 1 and
        // non-null data. Any failure, including a non-200 code, falls to the not-found toast, and
        // the server message is dropped.
        if (code == 200 && userEntity != null && userEntity.exist == 1 && userEntity.data != null) {
            new AlertDialog.Builder(this)
                    .setTitle(userEntity.data.name)
                    .setMessage(String.format(getString(StringIds2.blacklist_add_confirm), userEntity.data.name))
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> addUser(userEntity, dialog, which))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            showToast(getString(StringIds2.blacklist_user_not_found));
        }
    }

    /**
     * Blacklists by the uid from the search result, not by the typed text.
     */
    private void addUser(SearchUserEntity userEntity, DialogInterface dialog, int which) {
        ChannelInfoLoader.getInstance().addBlacklist(userEntity.data.uid,
                (code, msg) -> onAddResult(code, msg));
    }

    /**
     * On success the whole list is fetched again rather than patched locally. On failure the
     * server message is shown.
     */
    private void onAddResult(int code, String msg) {
        if (code == 200) {
            ToastUtils.getInstance().showInfoToast(getString(StringIds2.blacklist_add_success));
            loadBlacklist();
        } else {
            showToast(msg);
        }
    }

    /**
     * getItemOrNull returns null for an index outside the list, so a stale tap is ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        BlacklistUser item = (BlacklistUser) adapter.getItemOrNull(i);
        if (item == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(item.name)
                .setMessage(String.format(getString(StringIds2.blacklist_remove_confirm), item.name))
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> removeUser(item, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Removal uses the item's uid. The list changes only after the server confirms.
     */
    private void removeUser(BlacklistUser item, DialogInterface dialog, int which) {
        ChannelInfoLoader.getInstance().removeBlacklist(item.uid,
                (code, msg) -> onRemoveResult(code, msg));
    }

    private void onRemoveResult(int code, String msg) {
        if (code == 200) {
            ToastUtils.getInstance().showInfoToast(getString(StringIds2.blacklist_remove_success));
            loadBlacklist();
        } else {
            showToast(msg);
        }
    }

    private void loadBlacklist() {
        ChannelInfoLoader.getInstance().getBlacklist(new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast: the callback is assumed to return a List. A null list is still
                // passed to the adapter.
                List list = (List) obj;
                adapter.setList(list);
                // The header doubles as the empty-state message and is hidden whenever at least
                // one entry exists.
                if (list == null || list.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.blacklist_empty);
                } else {
                    wkVBinding.header.setVisibility(View.GONE);
                }
            }
        });
    }
}
