/*
 * Searches moments by keyword and shows the results below a horizontal row of past search
 * keywords. The keyword row is loaded when the view is built, reloaded after each successful
 * search, and emptied by ClearHistoryCallback once clearing succeeds on the server. Tapping a
 * keyword copies it into the input and searches for it. Result taps open the moment detail, and
 * per-moment actions go to MomentActionHandler, which calls back into this activity.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.moments.MomentAdapter;

import app.res.ids2.StringIds2;

import app.ui.binding.SearchEditBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.moments.entity.Moment;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

import java.util.ArrayList;
import java.util.List;

public class MomentSearchActivity extends WKBaseActivity<SearchEditBinding> {

    private MomentAdapter adapter;
    /**
     * Package-private so ClearHistoryCallback can empty it; its items are keyword strings.
     */
    BaseQuickAdapter suggestionAdapter;

    @Override
    protected SearchEditBinding getViewBinding() {
        return SearchEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        wkVBinding.labelText.setOnClickListener(this::onSearchClick);
        wkVBinding.titleText.setOnClickListener(this::onClearClick);
    }

    @Override
    protected void initView() {
        adapter = new MomentAdapter();
        initAdapter(wkVBinding.listTwo, adapter);
        // Orientation 0 is horizontal, so the suggestions scroll sideways.
        wkVBinding.listOne.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Each suggestion is a plain keyword string shown in the platform's single-line list item
        // text view.
        suggestionAdapter = new BaseQuickAdapter(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                String keyword = (String) item;
                holder.setText(android.R.id.text1, keyword);
            }
        };
        wkVBinding.listOne.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener((adapter, view, position) -> onSuggestionClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onMomentClick(adapter, view, position));
        adapter.setOnMomentActionListener(new MomentActionHandler(this));
        loadHistory();
    }

    String getKeyword() {
        // Never returns null: missing text gives an empty string, and surrounding whitespace is
        // trimmed so searchMoments can reject blank input.
        return wkVBinding.inputEdit.getText() == null ? "" : wkVBinding.inputEdit.getText().toString().trim();
    }

    private void onSearchClick(View view) {
        searchMoments(getKeyword());
    }

    void searchMoments(String keyword) {
        // A blank keyword shows a prompt and sends no request; otherwise page one with up to 50
        // results replaces the current list.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(StringIds2.enterKeyword));
            return;
        }
        MomentModel.getInstance().searchMoments(keyword, 1, 50, new ResultCallback2<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> moments) {
                adapter.setList(moments == null ? new ArrayList<>() : moments);
                // The count text is shown only when the search returned nothing, which includes a
                // null reply.
                wkVBinding.countText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // History is reloaded so the keyword row matches the server's list after the
                // search.
                loadHistory();
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
            }
        });
    }

    private void onClearClick(View view) {
        // Clearing goes through the server, and the row empties only when the callback gets a
        // success.
        MomentModel.getInstance().clearSearchHistory(new ClearHistoryCallback(this));
    }

    private void onSuggestionClick(BaseQuickAdapter adapter, View view, int position) {
        String keyword = (String) adapter.getItem(position);
        // The input is filled first, so a later tap on the search button repeats this keyword.
        wkVBinding.inputEdit.setText(keyword);
        searchMoments(keyword);
    }

    private void onMomentClick(BaseQuickAdapter adapter, View view, int position) {
        Moment moment = (Moment) adapter.getItem(position);
        if (moment == null) return;
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
        startActivity(intent);
    }

    private void loadHistory() {
        MomentModel.getInstance().getSearchHistory(new ResultCallback2<List<String>>() {
            @Override
            public void onSuccess(List<String> history) {
                // A null history empties the row; on failure the row keeps whatever it already
                // shows.
                suggestionAdapter.setList(history == null ? new ArrayList<>() : history);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.searchMomentsTitle);
    }
}
