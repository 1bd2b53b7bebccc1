/*
 * Runs a daily check-in screen that loads config, status, a month calendar and recent history
 * through CheckInModel callbacks, then keeps the check-in button, summary figures and calendar in
 * step with them. The flags infoLoaded, summaryLoaded, summaryFailed and requesting are set by
 * those callbacks, and each update ends in updateCheckinButton, which turns the flags into one
 * button state. A tap goes through tryCheckin, then RealNameGuard, then requestCheckin. A
 * successful request reloads status, calendar and history, then plays a ball animation that ends
 * in a reward dialog. Month navigation moves displayYear/displayMonth but never past
 * maxYear/maxMonth, which start at the device month and can be reset from the server's last
 * check-in date.
 */
package com.chat.uikit.checkin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.WalletActivity;
import com.chat.uikit.wallet.RealNameGuard;
import com.chat.uikit.wallet.WalletDisplayUtils;

import app.money.AmountFormatter;

import app.adapters2.CalendarDayAdapter;
import app.adapters2.AmountAdapter;
import app.adapters2.ProgressAdapter;

import checkin.CheckInModel;

import java.util.Calendar;
import java.util.List;

import app.ui.binding.ProfileDetailBinding;

import jsonconverter.ResultCallback2;

import app.res.ids2.ViewIds;
import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.DrawableIds;

import checkin.model.CalendarData;
import checkin.model.CheckinInfo;
import checkin.model.CheckinSummary;
import checkin.model.RewardResult;

/** Daily check-in screen. */
public class CheckinActivity extends WKBaseActivity<ProfileDetailBinding> {
    /**
     * Fed by updateSummary with the progress items and the total day count.
     */
    private ProgressAdapter rewardAdapter;
    private AmountAdapter historyAdapter;
    /**
     * Stays null until fetchConfig succeeds; a null value is treated as having no restriction in
     * tryCheckin, updateCheckinButton and compareWithRange.
     */
    private CheckinInfo checkinInfo;
    private CheckinSummary checkinSummary;
    /**
     * Set when the config request or the status request finishes, on success or failure; the
     * button stays in its loading state until both are true.
     */
    private boolean infoLoaded;
    private boolean summaryLoaded;
    /**
     * True only after a failed status request; together with a null checkinSummary it turns the
     * button into a retry that reruns loadAll.
     */
    private boolean summaryFailed;
    /**
     * Blocks a second check-in request while one is in flight and forces the requesting button
     * state.
     */
    private boolean requesting;
    /**
     * Month currently shown in the calendar, with month in the range 1 to 12.
     */
    private int displayYear;
    private int displayMonth;
    /**
     * Upper limit for forward navigation, also 1-based, taken from the device clock and possibly
     * moved by syncMonthFromDate.
     */
    private int maxYear;
    private int maxMonth;
    /**
     * Previous total-days value, used as the start of the count-up; it is 0 before the first
     * summary, so the first load counts up from 0.
     */
    private int lastTotal;

    @Override
    protected ProfileDetailBinding getViewBinding() {
        return ProfileDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setTextSize(17f);
        titleTv.setTypeface(null, Typeface.NORMAL);
        titleTv.setText(StringIds2.checkin_title);
    }

    private CalendarDayAdapter calendarAdapter;

    @Override
    protected void initView() {
        // Initialize calendar
        Calendar cal = Calendar.getInstance();
        maxYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used for display
        // and for fetchCalendar.
        maxMonth = cal.get(Calendar.MONTH) + 1;

        displayYear = maxYear;
        displayMonth = maxMonth;

        // RecyclerView
        calendarAdapter = new CalendarDayAdapter(this::handleError);
        // Seven columns, so each grid row holds seven day cells.
        wkVBinding.itemList.setLayoutManager(new GridLayoutManager(this, 7));
        wkVBinding.itemList.setNestedScrollingEnabled(false);
        wkVBinding.itemList.setAdapter(calendarAdapter);

        rewardAdapter = new ProgressAdapter();
        wkVBinding.detailList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.detailList.setNestedScrollingEnabled(false);
        wkVBinding.detailList.setAdapter(rewardAdapter);

        historyAdapter = new AmountAdapter();
        wkVBinding.secondList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.secondList.setNestedScrollingEnabled(false);
        wkVBinding.secondList.setAdapter(historyAdapter);

        // Two labels act as previous and next month arrows, and the cover image opens the wallet.
        wkVBinding.labelFive.setOnClickListener(this::onPrevClicked);
        wkVBinding.labelThree.setOnClickListener(this::onNextClicked);
        wkVBinding.actionButton.setOnClickListener(this::onCheckinClicked);
        wkVBinding.coverImage.setOnClickListener(this::onWalletClicked);

        // fade in
        wkVBinding.getRoot().setAlpha(0f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(wkVBinding.getRoot(), StringDecoder._se_v1("").intern(), 0f, 1f);
        alphaIn.setDuration(300);
        alphaIn.start();

        // Runs before loading so the next arrow is already disabled, since the display month
        // starts at the maximum.
        refreshMonthNav();
        loadAll();
    }

    private void onPrevClicked(View view) {
        changeMonth(-1);
    }

    private void onNextClicked(View view) {
        changeMonth(1);
    }

    /**
     * Wraps across year ends: with displayMonth 1 and delta -1, newMonth becomes 0, so the year
     * drops by one and the month becomes 12. With maxYear Y, maxMonth 3 and display Y/3, delta +1
     * gives Y/4, which is past the maximum, so nothing changes.
     */
    private void changeMonth(int delta) {
        int newYear = displayYear;
        int newMonth = displayMonth + delta;
        if (newMonth < 1) {
            newYear--;
            newMonth = 12;
        } else if (newMonth > 12) {
            newYear++;
            newMonth = 1;
        }
        // Block forward navigation past max
        if (newYear > maxYear || (newYear == maxYear && newMonth > maxMonth)) return;
        displayYear = newYear;
        displayMonth = newMonth;
        refreshMonthNav();
        loadMonthRecords();
    }

    private void refreshMonthNav() {
        wkVBinding.hintText.setText(displayYear + StringDecoder._se_v1("").intern() + displayMonth + StringDecoder._se_v1("").intern());
        // The next arrow is dimmed and disabled only on the maximum month, which matches the limit
        // changeMonth enforces.
        boolean atMax = displayYear == maxYear && displayMonth == maxMonth;
        wkVBinding.labelThree.setAlpha(atMax ? 0.3f : 1f);
        wkVBinding.labelThree.setEnabled(!atMax);
    }

    /**
     * Resetting the flags before the calls makes updateCheckinButton show the loading state until
     * both config and status have answered. The four requests are independent, and their callbacks
     * can arrive in any order.
     */
    private void loadAll() {
        infoLoaded = false;
        summaryLoaded = false;
        summaryFailed = false;
        updateCheckinButton();
        loadInfo();
        loadSummary();
        loadMonthRecords();
        loadHistory();
    }

    private void onCheckinClicked(View view) {
        tryCheckin();
    }

    /**
     * The guards mirror updateCheckinButton. If the status load failed and no summary exists, the
     * tap retries loading instead of checking in. Otherwise the tap is ignored when config forbids
     * check-in, today is already done, or the last check-in date falls outside the configured
     * range.
     */
    private void tryCheckin() {
        if (requesting) return;
        if (summaryFailed && checkinSummary == null) {
            loadAll();
            return;
        }
        if (checkinInfo != null && !checkinInfo.canCheckin) return;
        if (checkinSummary != null && checkinSummary.checkedToday) return;
        if (compareWithRange() != 0) return;
        // requestCheckin is handed to RealNameGuard.runIfRealNamed rather than called directly.
        RealNameGuard.runIfRealNamed(this, this::requestCheckin);
    }

    private void requestCheckin() {
        // Checked again because this can run later, from the guard, after another request has
        // already started.
        if (requesting) return;
        requesting = true;
        updateCheckinButton();
        CheckInModel.getInstance().checkIn(new ResultCallback2<RewardResult>() {
            @Override
            public void onFail(int code, String message) {
                requesting = false;
                ToastUtils.getInstance().showWarningToast(message);
                updateCheckinButton();
            }

            @Override
            public void onSuccess(RewardResult result) {
                requesting = false;
                // result.message is treated as a date string here: it selects that day in the
                // calendar and animates its cell before the calendar reloads.
                if (result != null && result.message != null && !result.message.isEmpty()) {
                    calendarAdapter.setSelectedDate(result.message);
                    animateDayFromOutside(result.message);
                }
                // Only status, calendar and history are reloaded; checkinInfo keeps its earlier
                // value. loadSummary's callback clears the requesting button state by updating it
                // again.
                loadSummary();
                loadMonthRecords();
                loadHistory();
                if (result != null) {
                    playRewardAnimation(result);
                }
            }
        });
    }

    private void playRewardAnimation(RewardResult result) {
        try {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            android.view.View ball = new android.view.View(this);
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            shape.setColor(0xFFF59E0B);
            ball.setBackground(shape);
            // 28 dp converted to pixels; at density 3 this is 84 px.
            int ballSize = (int) (28 * getResources().getDisplayMetrics().density);
            android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(ballSize, ballSize);
            root.addView(ball, lp);

            int[] startLoc = new int[2];
            int[] endLoc = new int[2];
            wkVBinding.actionButton.getLocationOnScreen(startLoc);
            wkVBinding.coverImage.getLocationOnScreen(endLoc);

            // Subtracting half the ball size centres the ball. It starts horizontally centred on
            // the action button with its centre on the button's top edge, and ends centred on the
            // cover image.
            float startX = startLoc[0] + wkVBinding.actionButton.getWidth() / 2f - ballSize / 2f;
            float startY = startLoc[1] - ballSize / 2f;
            float endX = endLoc[0] + wkVBinding.coverImage.getWidth() / 2f - ballSize / 2f;
            float endY = endLoc[1] + wkVBinding.coverImage.getHeight() / 2f - ballSize / 2f;

            ball.setX(startX);
            ball.setY(startY);

            ObjectAnimator animX = ObjectAnimator.ofFloat(ball, StringDecoder._se_v1("").intern(), startX, endX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(ball, StringDecoder._se_v1("").intern(), startY, endY);
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(ball, StringDecoder._se_v1("").intern(), 1f, 0.7f);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(ball, StringDecoder._se_v1("").intern(), 1f, 0.7f);
            animX.setDuration(700);
            animY.setDuration(700);
            animScaleX.setDuration(700);
            animScaleY.setDuration(700);
            // Only the first animator carries the end listener, and all four share the 700 ms
            // duration, so the ball is removed and the dialog shown once the motion finishes.
            animX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    root.removeView(ball);
                    showRewardDialog(result);
                }
            });
            animX.start();
            animY.start();
            animScaleX.start();
            animScaleY.start();
        } catch (Exception e) {
            showRewardDialog(result);
        }
    }

    private void showRewardDialog(RewardResult result) {
        // The dialog can be requested after an async callback and a 700 ms animation, by which
        // time the activity may be closing; showing it then would fail.
        if (isFinishing() || isDestroyed()) return;

        android.view.View v = LayoutInflater.from(this).inflate(StringIds.dialog_checkin_reward, null);
        TextView tvAmount = v.findViewById(ViewIds.reward_amount);
        TextView tvTitle = v.findViewById(ViewIds.reward_title);
        TextView tvDetail = v.findViewById(ViewIds.reward_detail);

        tvTitle.setText(getString(StringIds2.checkin_reward_title, result.points));

        // Each reward item adds one formatted line with its count and amount in cents, and items
        // after the first are joined with a separator. The detail view is made visible only when
        // there is at least one item.
        if (result.items != null && !result.items.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (RewardResult.RewardItem item : result.items) {
                if (sb.length() > 0) sb.append(StringDecoder._se_v1("").intern());
                sb.append(getString(StringIds2.checkin_reward_item, item.count, AmountFormatter.formatCents(item.amountCents)));
            }
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(sb.toString());
        }

        new AlertDialog.Builder(this)
                .setView(v)
                .setPositiveButton(StringDecoder._se_v1("").intern(), this::onRewardDialogClick)
                .setNegativeButton(StringDecoder._se_v1("").intern(), null)
                .show();

        // count-up anim
        ValueAnimator countAnim = ValueAnimator.ofInt(0, (int) result.amountCents);
        countAnim.setDuration(800);
        countAnim.addUpdateListener(animation -> {
            int cents = (int) animation.getAnimatedValue();
            tvAmount.setText(StringDecoder._se_v1("").intern() + WalletDisplayUtils.formatAmountCents(cents));
        });
        countAnim.start();
    }

    private void onRewardDialogClick(DialogInterface dialog, int which) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void onWalletClicked(View view) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void loadMonthRecords() {
        // The empty-state text is hidden while loading. It reappears on failure or when the month
        // has no days, so a stale message is not shown during a reload.
        wkVBinding.countText.setVisibility(View.GONE);
        CheckInModel.getInstance().fetchCalendar(displayYear, displayMonth, new ResultCallback2<CalendarData>() {
            @Override
            public void onFail(int code, String msg) {
                wkVBinding.countText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CalendarData data) {
                boolean empty = data == null || data.days == null || data.days.isEmpty();
                wkVBinding.countText.setVisibility(empty ? View.VISIBLE : View.GONE);
                // Passed even when null or empty; the adapter decides how to render that.
                calendarAdapter.setMonth(data);
            }
        });
    }

    private void loadInfo() {
        CheckInModel.getInstance().fetchConfig(new ResultCallback2<CheckinInfo>() {
            @Override
            public void onFail(int code, String msg) {
                // A failed config still counts as loaded, and a null checkinInfo then places no
                // restriction on the button.
                infoLoaded = true;
                updateCheckinButton();
            }

            @Override
            public void onSuccess(CheckinInfo info) {
                checkinInfo = info;
                infoLoaded = true;
                updateRemarks();
                updateCheckinButton();
            }
        });
    }

    private void loadSummary() {
        CheckInModel.getInstance().fetchStatus(new ResultCallback2<CheckinSummary>() {
            @Override
            public void onFail(int code, String msg) {
                summaryLoaded = true;
                summaryFailed = true;
                // Marking the summary as failed only produces a retry button when no earlier
                // summary exists; after a later failure the previous summary keeps driving the
                // button.
                ToastUtils.getInstance().showWarningToast(msg);
                updateCheckinButton();
            }

            @Override
            public void onSuccess(CheckinSummary summary) {
                checkinSummary = summary;
                summaryLoaded = true;
                summaryFailed = false;
                // Runs before updateSummary so the month limits reflect the server's date before
                // the figures are shown.
                syncMonthFromDate();
                updateSummary(true);
                updateCheckinButton();
            }
        });
    }

    private void loadHistory() {
        // Asks for the first page of history with arguments 1 and 20 and replaces the adapter's
        // items with the result; there is no paging beyond this call.
        CheckInModel.getInstance().fetchHistory(1, 20, new ResultCallback2<List>() {
            @Override
            public void onFail(int code, String msg) {
                wkVBinding.emptyHistoryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List list) {
                historyAdapter.setItems(list);
                wkVBinding.emptyHistoryView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Given to CalendarDayAdapter as its callback. It matches the day's status against four fixed
     * strings and shows a toast for each; statuses that match none are ignored. The last case also
     * formats the day's amount in cents.
     */
    private void handleError(CalendarData.CalendarDay item) {
        if (item == null || item.status == null) return;
        String type = item.status;
        if (type.equals(StringDecoder._se_v1("").intern())) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.checkin_now));
        } else if (type.equals(StringDecoder._se_v1("").intern())) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.checkin_day_hint));
        } else if (type.equals(StringDecoder._se_v1("").intern())) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.checkin_day_notice));
        } else if (type.equals(StringDecoder._se_v1("").intern())) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.checkin_day_reward, AmountFormatter.formatCents(item.amount)));
        }
    }

    private void syncMonthFromDate() {
        // The last check-in gives the server's month only when it was made today
        if (checkinSummary == null || !checkinSummary.checkedToday || checkinSummary.lastCheckinDate == null) return;
        String d = checkinSummary.lastCheckinDate;
        // Requires at least 10 characters and a split that yields three parts with a 4-digit year.
        // Month must be 1 to 12 and day 1 to 31. Parse errors are swallowed and the month limits
        // are left unchanged.
        if (d.length() < 10) return;
        try {
            String[] parts = checkinSummary.lastCheckinDate.split(StringDecoder._se_v1("").intern());
            if (parts.length >= 3 && parts[0].length() == 4) {
                int y = Integer.parseInt(parts[0]);
                int m = Integer.parseInt(parts[1]);
                int dd = Integer.parseInt(parts[2]);
                if (m >= 1 && m <= 12 && dd >= 1 && dd <= 31) {
                    // The server's month becomes the navigation limit. If the calendar is showing
                    // a later month, for example the device is a month ahead, the view is pulled
                    // back to it and reloaded.
                    maxYear = y;
                    maxMonth = m;
                    if (displayYear > y || (displayYear == y && displayMonth > m)) {
                        displayYear = y;
                        displayMonth = m;
                        refreshMonthNav();
                        loadMonthRecords();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** Briefly scales up the calendar cell of the given date. */
    private void animateDayFromOutside(String date) {
        try {
            // Only a cell that is currently bound to a view gets animated; a day that is not
            // found, or not laid out, is skipped silently.
            int pos = calendarAdapter.findDayPosition(date);
            if (pos >= 0) {
                RecyclerView.ViewHolder holder = wkVBinding.itemList.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    android.view.View v = holder.itemView;
                    // Both animators run the same 1 → 1.12 → 1 curve over 320 ms at the same time.
                    ObjectAnimator a1 = ObjectAnimator.ofFloat(v, StringDecoder._se_v1("").intern(), 1f, 1.12f, 1f);
                    a1.setDuration(320);
                    ObjectAnimator a2 = ObjectAnimator.ofFloat(v, StringDecoder._se_v1("").intern(), 1f, 1.12f, 1f);
                    a2.setDuration(320);
                    a1.start();
                    a2.start();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void updateSummary(boolean animate) {
        if (checkinSummary == null) return;
        int target = checkinSummary.totalDays;
        // Counts up only when asked and when the total changed. After a check-in that moves the
        // total from 12 to 13, the label animates 12 → 13 in 600 ms; otherwise the text is set
        // directly.
        if (animate && lastTotal != target) {
            ValueAnimator anim = ValueAnimator.ofInt(lastTotal, target);
            anim.setDuration(600);
            anim.addUpdateListener(this::updateAnimatedCount);
            anim.start();
        } else {
            wkVBinding.statusText.setText(String.valueOf(target));
        }
        // Stored right away, not when the animation ends, so the next update starts from the new
        // total.
        lastTotal = target;

        wkVBinding.labelOne.setText(String.valueOf(checkinSummary.consecutiveDays));
        wkVBinding.pointsText.setText(String.valueOf(checkinSummary.points));
        // Amounts are in cents and go through the formatters, each prefixed with a fixed string.
        wkVBinding.valueText.setText(StringDecoder._se_v1("").intern() + AmountFormatter.formatCents(checkinSummary.totalAmount));

        wkVBinding.todayAmountText.setText(StringDecoder._se_v1("").intern() + WalletDisplayUtils.formatAmountCents(checkinSummary.todayAmount));

        CheckinSummary.BonusInfo bonus = checkinSummary.bonus;
        // When a bonus exists, its day count and amount fill a format string; otherwise a fixed
        // no-bonus text is shown.
        if (bonus != null) {
            wkVBinding.labelFour.setText(getString(StringIds2.checkin_bonus_format, bonus.days, AmountFormatter.formatCents(checkinSummary.bonus.amountCents)));
        } else {
            wkVBinding.labelFour.setText(StringIds2.checkin_no_bonus);
        }

        rewardAdapter.setItems(checkinSummary.progressItems, checkinSummary.totalDays);
        // The footer is the empty state for the progress list and shows when there are no progress
        // items.
        wkVBinding.footerText.setVisibility(checkinSummary.progressItems == null || checkinSummary.progressItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateAnimatedCount(android.animation.ValueAnimator animation) {
        int v = (int) animation.getAnimatedValue();
        wkVBinding.statusText.setText(String.valueOf(v));
    }

    /**
     * The title and remark views are shown only for non-empty text and hidden otherwise, so a
     * config without them leaves no blank labels.
     */
    private void updateRemarks() {
        if (checkinInfo == null) return;
        if (checkinInfo.title != null && !checkinInfo.title.isEmpty()) {
            wkVBinding.labelSix.setVisibility(View.VISIBLE);
            wkVBinding.labelSix.setText(checkinInfo.title);
        } else {
            wkVBinding.labelSix.setVisibility(View.GONE);
        }
        if (checkinInfo.remark != null && !checkinInfo.remark.isEmpty()) {
            wkVBinding.labelTwo.setVisibility(View.VISIBLE);
            wkVBinding.labelTwo.setText(checkinInfo.remark);
        } else {
            wkVBinding.labelTwo.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in a fixed priority order: in-flight request, still loading, retry after a
     * failed status, check-in not allowed, before range, after range, already done today, ready.
     * The first match wins; for example, a summary that is checked today but after the range shows
     * ended, not done.
     */
    private void updateCheckinButton() {
        if (requesting) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_primary);
            wkVBinding.actionButton.setText(StringIds2.checkin_requesting);
            return;
        }
        if (!infoLoaded || !summaryLoaded) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_disabled);
            wkVBinding.actionButton.setText(StringIds2.checkin_loading);
            return;
        }
        if (summaryFailed && checkinSummary == null) {
            wkVBinding.actionButton.setEnabled(true);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_primary);
            wkVBinding.actionButton.setText(StringIds2.checkin_retry);
            return;
        }
        if (checkinInfo != null && !checkinInfo.canCheckin) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_disabled);
            wkVBinding.actionButton.setText(StringIds2.checkin_unavailable);
            return;
        }
        int c = compareWithRange();
        if (c < 0) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_disabled);
            wkVBinding.actionButton.setText(StringIds2.checkin_unavailable);
            return;
        }
        if (c > 0) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_disabled);
            wkVBinding.actionButton.setText(StringIds2.checkin_ended);
            return;
        }
        if (checkinSummary != null && checkinSummary.checkedToday) {
            wkVBinding.actionButton.setEnabled(false);
            wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_disabled);
            wkVBinding.actionButton.setText(StringIds2.checkin_done);
            return;
        }
        wkVBinding.actionButton.setEnabled(true);
        wkVBinding.actionButton.setBackgroundResource(DrawableIds.bg_button_primary);
        wkVBinding.actionButton.setText(StringIds2.checkin_now);
    }

    /**
     * Returns -1 when the last check-in date is before rangeStart, 1 when it is after rangeEnd,
     * and 0 otherwise. Missing config, summary, date or range bounds all count as in range. This
     * is a plain String comparison, so it orders dates correctly only when both sides use the same
     * zero-padded format, such as a 4-digit year first.
     */
    private int compareWithRange() {
        if (checkinInfo == null || checkinSummary == null) return 0;
        if (checkinSummary.lastCheckinDate == null || checkinSummary.lastCheckinDate.isEmpty()) return 0;
        if (checkinInfo.rangeStart != null && !checkinInfo.rangeStart.isEmpty()) {
            if (checkinSummary.lastCheckinDate.compareTo(checkinInfo.rangeStart) < 0) return -1;
        }
        if (checkinInfo.rangeEnd != null && !checkinInfo.rangeEnd.isEmpty()) {
            if (checkinSummary.lastCheckinDate.compareTo(checkinInfo.rangeEnd) > 0) return 1;
        }
        return 0;
    }
}
