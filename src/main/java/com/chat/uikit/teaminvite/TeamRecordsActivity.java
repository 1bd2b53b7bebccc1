/*
 * Shows the current month's invite records with All, value-1 and value-0 filter tabs, paged 20 at
 * a time with a load-more button. `reloadData` sends two requests. A one-item summary request
 * fills the counters and the tab titles. `loadRecords` fills the list. `filterType`, `page` and
 * `loading` are shared between them. A filter chosen while a list request is running triggers a
 * fresh reset load when that request returns. Tapping a record opens the detail screen for its
 * `displayUid`.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.team.adapter.TeamInviteRecordAdapter;
import app.ui.binding.DetailBinding;
import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds;
import app.teaminvite.TeamInviteModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import jsonconverter.LiveCallback;

public class TeamRecordsActivity extends WKBaseActivity<DetailBinding> {
    private TeamInviteRecordAdapter recordAdapter;
    /**
     * Null means no filter; tabs set it to 1 or 0. It is an `Integer` so that null can be told
     * apart from both values.
     */
    private Integer filterType;
    /**
     * Both counts come from the summary request and start at 0, so tab titles show 0 until it
     * succeeds.
     */
    private long totalCount;
    private long rewardedCount;
    private int page = 1;
    private boolean loading;
    /**
     * Month sent with every request, fixed when the screen opens.
     */
    private String monthText = "";

    @Override
    protected DetailBinding getViewBinding() {
        return DetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds.teamRecordsTitle);
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        // Moves to the first day of the current month before formatting. `Locale.US` keeps the
        // text the same whatever the device language.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        monthText = new SimpleDateFormat(StringDecoder.decode("").intern(), Locale.US).format(calendar.getTime());
        recordAdapter = new TeamInviteRecordAdapter();
        initAdapter(wkVBinding.itemList, recordAdapter);
        recordAdapter.setOnItemClickListener(this::onRecordClick);
        wkVBinding.emailText.setOnClickListener(this::onAllClick);
        wkVBinding.remarkText.setOnClickListener(this::onRewardedClick);
        wkVBinding.addressText.setOnClickListener(this::onUnrewardedClick);
        wkVBinding.saveButton.setOnClickListener(this::onLoadMoreClick);
        reloadData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Both the counters and the list are requested again, starting from page 1.
     */
    private void reloadData() {
        page = 1;
        loadSummary();
        loadRecords(true);
    }

    private void loadSummary() {
        // Asks for a single row with no filter; only the totals of the reply are read.
        TeamInviteModel.getInstance().fetchInviteRecordsPaged(monthText, "", null, 1, 1, new LiveCallback() {
            @Override
            public void onSuccess(Object result) {
                onSummaryLoaded((TeamInviteModel.RecordPage) result);
            }

            void onSummaryLoaded(TeamInviteModel.RecordPage data) {
                // `total` feeds the All counter and `count` feeds the value-1 counter; the value-0
                // count is derived from these two.
                totalCount = data.total;
                rewardedCount = data.count;
                wkVBinding.statusText.setText(String.valueOf(totalCount));
                wkVBinding.timeText.setText(String.valueOf(rewardedCount));
                // Re-titles the tabs so that they show the new counts.
                refreshFilterTabs();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void loadRecords(boolean reset) {
        if (loading) return;
        loading = true;
        // Snapshot of the filter this request is for, compared in `reloadIfChoiceChanged`.
        Integer type = filterType;
        if (reset) {
            wkVBinding.toolbarInclude.getRoot().setVisibility(View.VISIBLE);
            wkVBinding.itemList.setVisibility(View.GONE);
            wkVBinding.nameText.setVisibility(View.GONE);
            wkVBinding.phoneText.setVisibility(View.GONE);
            wkVBinding.saveButton.setVisibility(View.GONE);
            wkVBinding.emptyText.setVisibility(View.GONE);
        }
        TeamInviteModel.getInstance().fetchInviteRecords(monthText, "", filterType, page, new LiveCallback() {
            @Override
            public void onSuccess(Object result) {
                onRecordsLoaded((TeamInviteModel.RecordPage) result);
            }

            // A filter chosen while this load ran is loaded in place of its result
            boolean reloadIfChoiceChanged() {
                // `Objects.equals` treats two nulls as equal, so the All filter is matched
                // correctly.
                if (Objects.equals(type, filterType)) return false;
                loadRecords(true);
                return true;
            }

            void onRecordsLoaded(TeamInviteModel.RecordPage data) {
                // Cleared before the check so that the reset load it may start is not blocked by
                // the guard.
                loading = false;
                if (reloadIfChoiceChanged()) return;
                wkVBinding.toolbarInclude.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                // A reset replaces the list; a load-more appends the next page.
                if (reset) {
                    recordAdapter.setList(data.records);
                } else {
                    recordAdapter.addData(data.records);
                }
                wkVBinding.nameText.setVisibility(recordAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A page shorter than 20 items means there is nothing more to load
                wkVBinding.saveButton.setVisibility(data.records == null || data.records.size() < 20 ? View.GONE : View.VISIBLE);
                wkVBinding.emptyText.setVisibility(View.VISIBLE);
                // The server's total for the current filter is shown after every successful page.
                wkVBinding.emptyText.setText(getString(StringIds.recordsTotal, data.total));
                if (reset) {
                    ViewAnimations.fadeSlideIn(wkVBinding.itemList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                if (reloadIfChoiceChanged()) return;
                wkVBinding.toolbarInclude.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                // A failed reset with an empty list shows the message inline. Otherwise the
                // message is toasted and `page` is stepped back so that the same page is retried.
                if (reset && recordAdapter.getData().isEmpty()) {
                    wkVBinding.phoneText.setVisibility(View.VISIBLE);
                    wkVBinding.phoneText.setText(TextUtils.isEmpty(msg) ? getString(StringIds.loadFailed) : msg);
                    return;
                }
                showToast(msg);
                if (page > 1) page--;
            }
        });
    }

    private void onRecordClick(BaseQuickAdapter adapter, View view, int position) {
        TeamInviteRecord item = (TeamInviteRecord) recordAdapter.getItemOrNull(position);
        // `displayUid()` decides which user opens; an empty value makes the tap do nothing.
        if (item == null || TextUtils.isEmpty(item.displayUid())) return;
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), item.displayUid());
        startActivity(intent);
    }

    private void onAllClick(View v) {
        selectFilter(null);
    }

    private void onRewardedClick(View v) {
        selectFilter(1);
    }

    private void onUnrewardedClick(View v) {
        selectFilter(0);
    }

    private void onLoadMoreClick(View v) {
        // Guard first, so a tap during a running load does not advance `page`.
        if (loading) return;
        page++;
        loadRecords(false);
    }

    private void updateFilterTab(TextView tab, boolean selected, String title) {
        tab.setText(title);
        tab.setBackgroundResource(selected ? DrawableIds.filterTabSelected : DrawableIds.filterTabNormal);
        tab.setTextColor(ContextCompat.getColor(this, selected ? ColorIds.filterTabSelectedText : ColorIds.filterTabNormalText));
    }

    private void selectFilter(Integer value) {
        // Picking the filter that is already active does nothing, which avoids a needless reload.
        // The two checks together match `Objects.equals`.
        if ((filterType == null && value == null) || (filterType != null && filterType.equals(value))) {
            return;
        }
        filterType = value;
        refreshFilterTabs();
        page = 1;
        loadRecords(true);
    }

    private void refreshFilterTabs() {
        // Example: with 50 total and 18 counted, the tabs read 50, 18 and 32 (50 minus 18).
        updateFilterTab(wkVBinding.emailText, filterType == null, getString(StringIds.recordsFilterAll, totalCount));
        updateFilterTab(wkVBinding.remarkText, Integer.valueOf(1).equals(filterType), getString(StringIds.recordsFilterRewarded, rewardedCount));
        updateFilterTab(wkVBinding.addressText, Integer.valueOf(0).equals(filterType), getString(StringIds.recordsFilterUnrewarded, totalCount - rewardedCount));
    }
}
