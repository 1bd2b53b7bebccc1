/*
 * Lists withdrawal records one page at a time from the shared WalletRepository. Each onResume
 * resets to page 1 and replaces the list, while the retry button moves to the next page and
 * appends it. Tapping a row opens WithdrawDetailActivity and passes that row's order number as an
 * intent extra.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;

import app.res.ids2.StringIds2;
import app.ui.binding.RecyclerListBinding;
import app.wallet.WalletRepository;

import wallet.adapter.WithdrawAdapter;

import java.util.List;

import jsonconverter.ResultCallback2;

// 提现记录列表页面
public class WithdrawRecordActivity extends WKBaseActivity<RecyclerListBinding> {

    private WithdrawAdapter adapter;
    /**
     * A 1-based page counter. onResume resets it, onLoadMore increments it, and a failed append
     * rolls it back.
     */
    private int page = 1;

    @Override
    protected RecyclerListBinding getViewBinding() {
        return RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.withdraw_record_title);
    }

    @Override
    protected void initView() {
        adapter = new WithdrawAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        initAdapter(wkVBinding.recyclerList, adapter);
        wkVBinding.retryButton.setOnClickListener(this::onLoadMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page, for example from the detail screen, reloads from the first page.
        page = 1;
        loadRecords(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WalletWithdraw item = this.adapter.getItem(position);
        Intent intent = new Intent(this, WithdrawDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), item.order_no);
        startActivity(intent);
    }

    /**
     * The page is incremented before the request, so loadRecords asks for the next page; onFail
     * undoes this.
     */
    private void onLoadMore(View v) { page++; loadRecords(false); }

    private void loadRecords(boolean refresh) {
        WalletRepository.getShared().getWithdraws(null, page, new ResultCallback2<List<WalletWithdraw>>() {
            @Override public void onSuccess(List<WalletWithdraw> result) {
                // A refresh replaces the adapter's data; a load-more appends to it.
                if (refresh) adapter.setNewData(result); else adapter.addData(result);
                wkVBinding.emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // The button stays only after a full page: 20 or more rows show it, and 13 hide
                // it.
                wkVBinding.retryButton.setVisibility(result != null && result.size() >= 20 ? View.VISIBLE : View.GONE);
            }
            // Only an append rolls the page back, so a failed refresh keeps page 1.
            @Override public void onFail(int code, String msg) { if (!refresh) page--; showToast(msg); }
        });
    }
}
