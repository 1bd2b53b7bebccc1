/*
 * Shows the account's verification status fetched through RealNameModel, and opens
 * RealNameSubmitActivity when that is allowed. loadInfo runs from initView and again from every
 * onResume, showing the progress bar until the callback arrives. On success the result is kept in
 * info and updateStatusView redraws the screen; on failure only a toast appears and the previous
 * view stays. updateStatusView picks one of four layouts from the status string, and onVerifyClick
 * reads the same info field to decide whether to navigate.
 */
package com.chat.uikit.realname;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.ViewAnimations;

import app.ui.binding.ProgressItemBinding;
import jsonconverter.ResultCallback2;
import model.AccountCheckResult;
import app.realname.RealNameModel;
import app.res.ids2.StringIds2;

public class RealNameActivity extends WKBaseActivity<ProgressItemBinding> {
    /**
     * Last status that loaded successfully; null until the first fetch succeeds.
     */
    private AccountCheckResult info;

    @Override
    protected ProgressItemBinding getViewBinding() {
        return ProgressItemBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.A7);
    }

    @Override
    protected void initView() {
        ViewAnimations.addPressScale(wkVBinding.actionButton);
        wkVBinding.actionButton.setOnClickListener(this::onVerifyClick);
        ViewAnimations.fadeSlideIn(wkVBinding.rowLayout);
        loadInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the status whenever the screen returns to the foreground, such as after the
        // submit screen closes.
        loadInfo();
    }

    private void onVerifyClick(View view) {
        // Navigation is allowed when no status has loaded yet or the result reports unverified or
        // rejected; in any other state a tap does nothing.
        if (info == null || info.isUnverified() || info.isRejected()) {
            Intent intent = new Intent(this, RealNameSubmitActivity.class);
            startActivity(intent);
        }
    }

    private void loadInfo() {
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        RealNameModel.getInstance().fetchStatus(new ResultCallback2<AccountCheckResult>() {
            @Override
            public void onSuccess(AccountCheckResult value) {
                wkVBinding.progressBar.setVisibility(View.GONE);
                // A null value is stored as is; updateStatusView then swaps it for an empty
                // result.
                info = value;
                updateStatusView();
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.progressBar.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void updateStatusView() {
        if (info == null) {
            // An empty result keeps the field reads below from throwing on a null info. It is also
            // stored, so a later tap sees a non-null info.
            info = new AccountCheckResult();
        }
        String status = info.status;
        // A null status falls back to a default string, so the equals calls below cannot throw.
        if (status == null) status = StringDecoder.decode("").intern();
        if (status.equals(StringDecoder.decode("").intern())) {
            // First state: the name and ID rows appear only when their values are non-empty; the
            // footer, reason row and action button are hidden.
            wkVBinding.hintView.setText(StringIds2.t7);
            wkVBinding.titleView.setText(StringIds2.a7);
            wkVBinding.labelView.setVisibility(info.realName != null && !info.realName.isEmpty() ? View.VISIBLE : View.GONE);
            // The null check keeps the literal text null, which string concatenation would
            // produce, out of the row; the row is hidden anyway when the value is empty.
            wkVBinding.labelView.setText(getString(StringIds2.j7) + StringDecoder.decode("").intern() + (info.realName == null ? "" : info.realName));
            wkVBinding.messageView.setVisibility(info.idNumber != null && !info.idNumber.isEmpty() ? View.VISIBLE : View.GONE);
            wkVBinding.messageView.setText(getString(StringIds2.h7) + StringDecoder.decode("").intern() + (info.idNumber == null ? "" : info.idNumber));
            wkVBinding.footerView.setVisibility(View.GONE);
            wkVBinding.valueView.setVisibility(View.GONE);
            wkVBinding.actionButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("").intern())) {
            wkVBinding.hintView.setText(StringIds2.u7);
            wkVBinding.titleView.setText(StringIds2.k7);
            wkVBinding.labelView.setVisibility(View.GONE);
            wkVBinding.messageView.setVisibility(View.GONE);
            // Second state: only the footer with submittedAt, and only when that value is
            // non-empty.
            wkVBinding.footerView.setVisibility(info.submittedAt == null || info.submittedAt.isEmpty() ? View.GONE : View.VISIBLE);
            wkVBinding.footerView.setText(getString(StringIds2.z7) + StringDecoder.decode("").intern() + (info.submittedAt == null ? "" : info.submittedAt));
            wkVBinding.valueView.setVisibility(View.GONE);
            wkVBinding.actionButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("").intern())) {
            wkVBinding.hintView.setText(StringIds2.v7);
            wkVBinding.titleView.setText(StringIds2.r7);
            wkVBinding.labelView.setVisibility(View.GONE);
            wkVBinding.messageView.setVisibility(View.GONE);
            wkVBinding.footerView.setVisibility(View.GONE);
            // Third state: the reason row when rejectReason is non-empty, plus the action button
            // with its own text.
            wkVBinding.valueView.setVisibility(info.rejectReason == null || info.rejectReason.isEmpty() ? View.GONE : View.VISIBLE);
            wkVBinding.valueView.setText(getString(StringIds2.tc) + StringDecoder.decode("").intern() + (info.rejectReason == null ? "" : info.rejectReason));
            wkVBinding.actionButton.setVisibility(View.VISIBLE);
            wkVBinding.actionButton.setText(StringIds2.s7);
        } else {
            // Any other status, including unrecognized values, shows only the action button with a
            // different text.
            wkVBinding.hintView.setText(StringIds2.w7);
            wkVBinding.titleView.setText(StringIds2.B7);
            wkVBinding.labelView.setVisibility(View.GONE);
            wkVBinding.messageView.setVisibility(View.GONE);
            wkVBinding.footerView.setVisibility(View.GONE);
            wkVBinding.valueView.setVisibility(View.GONE);
            wkVBinding.actionButton.setVisibility(View.VISIBLE);
            wkVBinding.actionButton.setText(StringIds2.x7);
        }
    }
}
