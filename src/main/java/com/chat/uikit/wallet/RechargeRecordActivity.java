/*
 * Shows recharge history in two tabs, automatic and manual records, which share one list whose
 * adapter is swapped when the tab changes. page and isManualMode decide which repository call
 * loadRecords makes and which adapter it fills: a refresh replaces the list, while a load-more
 * appends to it. onResume and switchTab reset to page 1 and refresh. Tapping a row opens the
 * detail screen for its order number.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H264ec052;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;

import java.util.List;

import wallet.adapter.ManualRechargeAdapter;
import wallet.adapter.RechargeAdapter;
import app.ui.binding.ButtonBarBinding;
import jsonconverter.ResultCallback2;
import resources.ColorIds;
import app.res.ids2.StringIds2;
import app.wallet.WalletRepository;

public class RechargeRecordActivity extends WKBaseActivity<ButtonBarBinding> {

    /**
     * The next page to request, counted from 1; it is reset on resume and on tab change and
     * advanced only by the load-more button.
     */
    private int page = 1;
    /**
     * False by default, which selects the automatic-records tab.
     */
    private boolean isManualMode;
    private RechargeAdapter autoRecordAdapter;
    private ManualRechargeAdapter manualRecordAdapter;

    /**
     * Opens the detail screen with the tapped record's order number and a second fixed extra.
     */
    private void onAutoRecordClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        WalletRecharge item = autoRecordAdapter.getItem(position);
        Intent intent = new Intent(this, RechargeDetailActivity.class);
        intent.putExtra(H264ec052._se_v1("").intern(), item.order_no);
        intent.putExtra(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
        startActivity(intent);
    }

    private void onManualRecordClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        WalletManualRecharge item = manualRecordAdapter.getItem(position);
        Intent intent = new Intent(this, RechargeDetailActivity.class);
        intent.putExtra(H264ec052._se_v1("").intern(), item.order_no);
        intent.putExtra(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
        startActivity(intent);
    }

    private void onAutoTabClicked(View view) {
        switchTab(false);
    }

    private void onManualTabClicked(View view) {
        switchTab(true);
    }

    /**
     * page is advanced before loading so the next page is appended rather than the first page
     * being fetched again.
     */
    private void onLoadMoreClicked(View view) {
        page++;
        loadRecords(false);
    }

    /**
     * When refresh is true the current adapter's contents are replaced; when it is false the items
     * are appended. Both branches then update the empty label and the load-more button.
     */
    private void loadRecords(boolean refresh) {
        if (isManualMode) {
            WalletRepository.getShared().getManualRecharges(null, page, new ResultCallback2() {
                public void onRecordsLoaded(List<WalletManualRecharge> items) {
                    if (refresh) {
                        manualRecordAdapter.setList(items);
                    } else {
                        manualRecordAdapter.addData(items);
                    }
                    // Emptiness is checked on the whole adapter after the merge, so an empty later
                    // page does not bring up the empty label.
                    updateLoadMoreState(manualRecordAdapter.getData().isEmpty(), items);
                }
                @Override
                public void onFail(int code, String message) {
                    showToast(message);
                }
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object result) {
                    onRecordsLoaded((List<WalletManualRecharge>) result);
                }
            });
        } else {
            WalletRepository.getShared().getRecharges(page, new ResultCallback2() {
                public void onRecordsLoaded(List<WalletRecharge> items) {
                    if (refresh) {
                        autoRecordAdapter.setList(items);
                    } else {
                        autoRecordAdapter.addData(items);
                    }
                    updateLoadMoreState(autoRecordAdapter.getData().isEmpty(), items);
                }
                @Override
                public void onFail(int code, String message) {
                    showToast(message);
                }
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object result) {
                    onRecordsLoaded((List<WalletRecharge>) result);
                }
            });
        }
    }

    /**
     * A page of 20 or more items shows the load-more button, and a shorter or null page hides it;
     * for example, 20 items show it and 19 hide it.
     */
    private void updateLoadMoreState(boolean empty, List<?> items) {
        wkVBinding.titleText.setVisibility(empty ? View.VISIBLE : View.GONE);
        wkVBinding.secondButton.setVisibility(items != null && items.size() >= 20 ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is swapped before the load so the old tab's rows leave the view at once, and the
     * new tab restarts at page 1.
     */
    private void switchTab(boolean showManual) {
        isManualMode = showManual;
        page = 1;
        wkVBinding.itemList.setAdapter(showManual ? manualRecordAdapter : autoRecordAdapter);
        updateTabStyle();
        loadRecords(true);
    }

    private void updateTabStyle() {
        wkVBinding.firstButton.setSelected(!isManualMode);
        wkVBinding.thirdButton.setSelected(isManualMode);
        // The active tab is drawn with the color in normalColor and the inactive one with
        // selectedColor.
        int normalColor = ContextCompat.getColor(this, ColorIds.text_color_primary);
        int selectedColor = ContextCompat.getColor(this, ColorIds.text_color_secondary);
        wkVBinding.firstButton.setTextColor(isManualMode ? selectedColor : normalColor);
        wkVBinding.thirdButton.setTextColor(isManualMode ? normalColor : selectedColor);
    }

    @Override
    protected ButtonBarBinding getViewBinding() {
        return ButtonBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        autoRecordAdapter = new RechargeAdapter();
        manualRecordAdapter = new ManualRechargeAdapter();
        autoRecordAdapter.setOnItemClickListener(this::onAutoRecordClicked);
        manualRecordAdapter.setOnItemClickListener(this::onManualRecordClicked);
        // The automatic tab is shown first; nothing is loaded here because onResume, which runs
        // after creation, does the first load.
        initAdapter(wkVBinding.itemList, autoRecordAdapter);
        wkVBinding.firstButton.setOnClickListener(this::onAutoTabClicked);
        wkVBinding.thirdButton.setOnClickListener(this::onManualTabClicked);
        updateTabStyle();
        wkVBinding.secondButton.setOnClickListener(this::onLoadMoreClicked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every return, such as after the detail screen, keeps the list
        // current but drops any pages added with load-more.
        page = 1;
        loadRecords(true);
    }

    @Override
    protected void setTitle(TextView titleTV) {
        titleTV.setText(StringIds2.recharge_record_title);
    }
}
