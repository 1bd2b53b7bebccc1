/*
 * Loads the user's invite reward progress once and shows one of three panels: loading
 * (`footerLayout`), error with retry (`actionLayout`) or content (`contentLayout`). A successful
 * reply is bound by `bindProgress` before the content panel is shown. A failure or an empty reply
 * shows the error panel, and its button runs the same load again.
 */
package com.chat.uikit.teaminvite;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.DialogBinding;
import app.res.ids2.StringIds;
import app.teaminvite.TeamInviteModel;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.wallet.ViewAnimations;

import jsonconverter.LiveCallback;

import reward.RewardUtils;

public class TeamRewardActivity extends WKBaseActivity<DialogBinding> {
    @Override
    protected DialogBinding getViewBinding() {
        return DialogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds.teamRewardTitle);
    }

    @Override
    protected void initView() {
        wkVBinding.confirmButton.setOnClickListener(this::onRetryClick);
        loadProgress();
    }

    @Override
    protected void initListener() {

    }

    private void loadProgress() {
        // Every load, including a retry, starts from the loading panel with the other two hidden.
        wkVBinding.footerLayout.setVisibility(View.VISIBLE);
        wkVBinding.actionLayout.setVisibility(View.GONE);
        wkVBinding.contentLayout.setVisibility(View.GONE);
        TeamInviteModel.getInstance().fetchRewardProgress(new LiveCallback() {
            @Override
            public void onSuccess(Object result) {
                onProgressLoaded((TeamInviteRewardProgress) result);
            }

            void onProgressLoaded(TeamInviteRewardProgress data) {
                // Runs before the visibility changes, so a null result has already switched on the
                // error panel.
                bindProgress(data);
                wkVBinding.footerLayout.setVisibility(View.GONE);
                // Keep the error state shown by bindProgress when there is no data
                if (data == null) return;
                wkVBinding.actionLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeSlideIn(wkVBinding.contentLayout);
            }

            @Override
            public void onError(int code, String msg) {
                wkVBinding.footerLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.actionLayout.setVisibility(View.VISIBLE);
                wkVBinding.titleText.setText(TextUtils.isEmpty(msg) ? getString(StringIds.loadFailed) : msg);
            }
        });
    }

    private void bindProgress(TeamInviteRewardProgress data) {
        if (data == null) {
            wkVBinding.actionLayout.setVisibility(View.VISIBLE);
            wkVBinding.titleText.setText(StringIds.loadFailed);
            return;
        }
        wkVBinding.cancelText.setText(String.valueOf(data.invite_count));
        // The total granted reward is stored in cents and shown with a fixed prefix plus the text
        // from `formatCents`.
        wkVBinding.messageText.setText(StringDecoder.decode("").intern() + RewardUtils.formatCents(data.total_granted_cents));
        wkVBinding.statusText.setText(getString(StringIds.rewardInviteCount, data.invite_count));
        // A positive `next_count` means another target exists. The target shown is the absolute
        // count, for example 7 invites plus 3 more gives 10.
        if (data.next_count > 0) {
            wkVBinding.detailText.setText(getString(StringIds.rewardNextTarget, data.invite_count + data.next_count, RewardUtils.formatCents(data.next_reward_cents)));
        } else {
            wkVBinding.detailText.setText(StringIds.rewardNoNextTarget);
        }
        // The fraction is scaled to 0–100 and rounded, for example 0.456 becomes 46.
        wkVBinding.progressBar.setProgress(Math.round(RewardUtils.progressFraction(data) * 100));
        // Reward rows are built by `RewardUtils` into `buttonLayout` from the same progress data.
        RewardUtils.bindRewardItems(this, getLayoutInflater(), wkVBinding.buttonLayout, data);
    }

    /**
     * Runs the whole load again, including the loading panel.
     */
    private void onRetryClick(View v) {
        loadProgress();
    }
}
