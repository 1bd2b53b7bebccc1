/*
 * Shows the user's team invite page: avatar, nickname, uid, invite code, invite counts and reward
 * progress, plus actions to copy, share, show a QR poster, open the records screen and open the
 * rewards screen. loadInviteInfo shows a loading layout and fetches the invite info. On success it
 * stores inviteMe, binds it and then fetches reward progress. On failure it shows an error layout,
 * and the action button retries the fetch. inviteMe is the shared state: copy, share and poster do
 * nothing while it is null or has no code, and onResume refetches only while it is still null.
 */
package com.chat.uikit.teaminvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.teaminvite.TeamInviteModel;
import app.ui.binding.UserItemBinding;
import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.ui.components.AvatarView;
import com.xinbida.wukongim.entity.WKChannelType;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.wallet.ViewAnimations;

import jsonconverter.ResultCallback2;

import router.ServiceRouter;

import reward.RewardUtils;

public class TeamInviteActivity extends WKBaseActivity<UserItemBinding> {
    private TeamInviteMe inviteMe;

    @Override
    protected UserItemBinding getViewBinding() {
        return UserItemBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // Converts 12 dp and 6 dp to pixels by screen density. For example, a density of 3.0 gives
        // 36 px and 18 px, and the int cast truncates any fraction.
        float density = getResources().getDisplayMetrics().density;
        int horizontalPadding = (int) (density * 12);
        int verticalPadding = (int) (density * 6);
        rightTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        rightTv.setBackgroundResource(DrawableIds.bg_invite_reward_button);
        rightTv.setTextColor(ContextCompat.getColor(this, ColorIds.invite_title_text));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return getString(StringIds2.team_invite_rewards);
    }

    /**
     * Left empty because every click listener is wired in initView.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // Adds the press-scale effect to the same four views that get click handlers below.
        ViewAnimations.addPressScale(wkVBinding.detailText);
        ViewAnimations.addPressScale(wkVBinding.extraText);
        ViewAnimations.addPressScale(wkVBinding.tagLayout);
        ViewAnimations.addPressScale(wkVBinding.statusLayout);
        wkVBinding.actionButton.setOnClickListener(v -> onRetryClick(v));
        wkVBinding.detailText.setOnClickListener(v -> onCopyClick(v));
        wkVBinding.extraText.setOnClickListener(v -> onShareClick(v));
        wkVBinding.tagLayout.setOnClickListener(v -> onPosterClick(v));
        wkVBinding.statusLayout.setOnClickListener(v -> onRecordsClick(v));
        loadInviteInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only while no invite info is held, so data loaded once is not refreshed when
        // the user returns to the screen.
        if (inviteMe == null) {
            loadInviteInfo();
        }
    }

    @Override
    protected void rightLayoutClick() {
        startActivity(new Intent(this, TeamRewardActivity.class));
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(null, Typeface.NORMAL);
        String title = getString(StringIds2.team_invite_title);
        // The title must be at least two characters long, or the span ranges below fall outside
        // the text and setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The first two characters take the accent color, the rest the regular title color
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.invite_title_accent)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.invite_title_text)), 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(builder);
    }

    private void bindInviteMe(TeamInviteMe inviteMeInfo) {
        // Falls back to the signed-in account's uid, and below its name, when the server returns
        // none.
        String uid = inviteMeInfo.displayUid();
        if (TextUtils.isEmpty(uid)) {
            uid = AccountManager.getInstance().getUid();
        }

        wkVBinding.avatarView.showAvatar(uid, WKChannelType.PERSONAL);
        String nickname = inviteMeInfo.displayNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = AccountManager.getInstance().getName();
        }
        wkVBinding.tagText.setText(nickname);
        wkVBinding.badgeCountText.setText(StringDecoder.decode("").intern() + uid);

        String inviteCode = inviteMeInfo.displayInviteCode();
        // An empty code is replaced by a fixed placeholder text.
        wkVBinding.nameText.setText(TextUtils.isEmpty(inviteCode) ? StringDecoder.decode("").intern() : inviteCode);
        // The copy, share and poster views are enabled only when a code exists and is marked
        // enabled; the handlers themselves check only that a code exists.
        boolean hasInviteCode = !TextUtils.isEmpty(inviteCode) && inviteMeInfo.isCodeEnabled();
        wkVBinding.detailText.setEnabled(hasInviteCode);
        wkVBinding.extraText.setEnabled(hasInviteCode);
        wkVBinding.tagLayout.setEnabled(hasInviteCode);

        // Today's count is shown in two places, the footer and the status row under the records
        // entry.
        ViewAnimations.setAnimatedCount(wkVBinding.hintText, inviteMeInfo.statTotal());
        ViewAnimations.setAnimatedCount(wkVBinding.timeText, inviteMeInfo.statDirect());
        wkVBinding.footerText.setText(StringDecoder.decode("").intern() + inviteMeInfo.statToday());
        ViewAnimations.setAnimatedCount(wkVBinding.countText, inviteMeInfo.statMonth());
        wkVBinding.statusText.setText(getString(StringIds2.team_invite_today_count, inviteMeInfo.statToday()));
    }

    private void loadInviteInfo() {
        // Loading state. Each result path below sets all three layouts, so exactly one of loading,
        // error or detail ends up visible.
        wkVBinding.buttonLayout.setVisibility(View.VISIBLE);
        wkVBinding.badgeLayout.setVisibility(View.GONE);
        wkVBinding.detailLayout.setVisibility(View.GONE);

        TeamInviteModel.getInstance().fetchInviteMe(new ResultCallback2<TeamInviteMe>() {
            @Override
            public void onSuccess(TeamInviteMe result) {
                // inviteMe is stored before binding so the copy, share and poster actions see it.
                // Reward progress is fetched only after the invite info has loaded.
                inviteMe = result;
                bindInviteMe(result);
                loadRewardProgress();
                wkVBinding.buttonLayout.setVisibility(View.GONE);
                wkVBinding.badgeLayout.setVisibility(View.GONE);
                wkVBinding.detailLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeSlideIn(wkVBinding.actionLayout);
                ViewAnimations.fadeSlideIn(wkVBinding.contentLayout);
                ViewAnimations.fadeSlideIn(wkVBinding.footerLayout);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.buttonLayout.setVisibility(View.GONE);
                wkVBinding.detailLayout.setVisibility(View.GONE);
                wkVBinding.badgeLayout.setVisibility(View.VISIBLE);

                // An empty server message falls back to the generic load-failure text.
                String message = TextUtils.isEmpty(msg) ? getString(StringIds2.team_invite_load_failed) : msg;
                // Access errors get a dedicated message instead of the server text
                if (code == 403
                        || (msg != null && (msg.contains(StringDecoder.decode("").intern()) || msg.contains(StringDecoder.decode("").intern()) || msg.contains(StringDecoder.decode("").intern())))) {
                    message = getString(StringIds2.team_invite_no_permission);
                }
                // When the access check above matches, it has already replaced the server text
                // with the no-permission message.
                wkVBinding.badgeText.setText(message);
            }
        });
    }

    private void loadRewardProgress() {
        TeamInviteModel.getInstance().fetchRewardProgress(new ResultCallback2<TeamInviteRewardProgress>() {
            @Override
            public void onSuccess(TeamInviteRewardProgress result) {
                bindRewardProgress(result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the progress section is hidden; the invite details stay visible.
                wkVBinding.progressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onCopyClick(View view) {
        copyInviteCode();
    }

    private void onPosterClick(View view) {
        showPoster();
    }

    private void onRecordsClick(View view) {
        startActivity(new Intent(this, TeamRecordsActivity.class));
    }

    private void onRetryClick(View view) {
        loadInviteInfo();
    }

    private void onShareClick(View view) {
        shareInvite();
    }

    private void bindRewardProgress(TeamInviteRewardProgress progress) {
        // A null progress hides the section, the same as a failed fetch.
        if (progress == null) {
            wkVBinding.progressLayout.setVisibility(View.GONE);
            return;
        }
        wkVBinding.progressLayout.setVisibility(View.VISIBLE);
        wkVBinding.progressText.setText(getString(StringIds2.team_invite_count, progress.invite_count));
        // A positive next_count means a further reward tier exists, and the target shown is
        // invite_count + next_count. For example, 7 invites with next_count 3 shows a target of 10
        // and the reward formatted from cents; otherwise the max-reward text is shown.
        if (progress.next_count > 0) {
            wkVBinding.percentText.setText(getString(StringIds2.team_invite_next_reward, progress.invite_count + progress.next_count,
                    RewardUtils.formatCents(progress.next_reward_cents)));
        } else {
            wkVBinding.percentText.setText(StringIds2.team_invite_reward_max);
        }
        // The fraction is scaled to a percentage and rounded, so 0.456 sets the bar to 46.
        wkVBinding.loadingBar.setProgress(Math.round(RewardUtils.progressFraction(progress) * 100));
        RewardUtils.bindRewardItems(this, getLayoutInflater(), wkVBinding.extraLayout, progress);
        ViewAnimations.fadeSlideIn(wkVBinding.progressLayout);
    }

    private void shareInvite() {
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) return;
        String inviteCode = inviteMe.displayInviteCode();
        String inviteUrl = inviteMe.displayInviteUrl();
        String shareText = getString(StringIds2.team_invite_share_text, inviteCode);
        // The invite URL is appended after a separator only when the server supplied one.
        if (!TextUtils.isEmpty(inviteUrl)) {
            shareText += StringDecoder.decode("").intern() + inviteUrl;
        }
        // The action, MIME type and extra key are decoded at run time, and the chooser wraps the
        // intent under the share title.
        Intent intent = new Intent(StringDecoder.decode("").intern());
        intent.setType(StringDecoder.decode("").intern());
        intent.putExtra(StringDecoder.decode("").intern(), shareText);
        startActivity(Intent.createChooser(intent, getString(StringIds2.team_invite_share_title)));
    }

    private void showPoster() {
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) return;
        String code = inviteMe.displayInviteCode();
        String inviteUrl = inviteMe.displayInviteUrl();
        // The QR code encodes the invite URL when present, or else the bare code.
        String qrContent = TextUtils.isEmpty(inviteUrl) ? code : inviteUrl;
        // The bitmap comes from a service looked up in ServiceRouter by a decoded key. A null
        // result means no QR was produced, so a toast is shown and the poster is skipped.
        Bitmap qr = (Bitmap) ServiceRouter.getInstance().invoke(StringDecoder.decode("").intern(), qrContent);
        if (qr == null) {
            showToast(getString(StringIds2.team_invite_qr_failed));
            return;
        }
        // The poster is inflated with no parent, and the dialog hosts it as its content view.
        View content = getLayoutInflater().inflate(StringIds.dialog_invite_poster, null);
        ImageView qrView = content.findViewById(ViewIds.poster_qr_image);
        qrView.setImageBitmap(qr);
        TextView codeView = content.findViewById(ViewIds.poster_invite_code);
        codeView.setText(code);
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setView(content)
                .create()
                .show();
        // Animated after show(), once the content is attached to the dialog window.
        ViewAnimations.popIn(content);
    }

    private void copyInviteCode() {
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) return;
        // The clipboard service is looked up by a decoded name, and a null service ends the copy
        // silently.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode("").intern());
        if (clipboard == null) return;
        String label = StringDecoder.decode("").intern();
        clipboard.setPrimaryClip(ClipData.newPlainText(label, inviteMe.displayInviteCode()));
        ToastUtils.getInstance().showInfoToast(getString(StringIds2.copied));
        ViewAnimations.pulse(wkVBinding.contentLayout);
    }
}
