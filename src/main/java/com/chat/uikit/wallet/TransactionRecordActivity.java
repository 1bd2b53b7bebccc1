/*
 * Shows the wallet ledger from WalletRepository one page at a time: page 1 loads on open, and each
 * tap on the retry button asks for the page after the last one loaded.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletLedgerItem;

import java.util.List;

import app.res.ids2.StringIds2;
import app.ui.binding.RecyclerListBinding;
import app.wallet.WalletRepository;
import jsonconverter.ResultCallback2;
import wallet.adapter.LedgerAdapter;

/** The wallet's records: the ledger, a page at a time, listed with LedgerAdapter. */
public class TransactionRecordActivity extends WKBaseActivity<RecyclerListBinding> {
    private LedgerAdapter adapter;
    /**
     * The last page that loaded. It moves only on success, so after a failure a tap asks for the
     * same page again.
     */
    private int page = 1;

    @Override
    protected RecyclerListBinding getViewBinding() {
        return RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.transaction_record_title);
    }

    @Override
    protected void initView() {
        adapter = new LedgerAdapter();
        initAdapter(wkVBinding.recyclerList, adapter);
        wkVBinding.retryButton.setOnClickListener(v -> loadRecords(page + 1));
        loadRecords(1);
    }

    private void loadRecords(int nextPage) {
        WalletRepository.getShared().getLedger(nextPage, new ResultCallback2<List<WalletLedgerItem>>() {
            @Override
            public void onSuccess(List<WalletLedgerItem> result) {
                page = nextPage;
                // Page 1 replaces the list, and later pages are appended to it.
                if (nextPage == 1) adapter.setList(result); else adapter.addData(result);
                wkVBinding.emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A page of 20 or more rows means more may follow. With 20 rows the button stays,
                // and a tap asks for page 2; with 7 rows the button is hidden.
                wkVBinding.retryButton.setVisibility(result.size() >= 20 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
