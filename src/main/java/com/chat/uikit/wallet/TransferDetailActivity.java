/*
 * Shows one transfer, fetched by the order number passed in the intent, and offers actions that
 * depend on the viewer's role. The current uid is compared with the sender and the recipient to
 * choose the status text and tip, and to decide whether the claim button shows. Claim and withdraw
 * each call the repository, bind the returned transfer into the same layout, and publish its
 * non-null status to TransferMsgProvider. On failure both show a toast and reload. The transfer
 * field holds the latest server copy and is null until the first load succeeds, which keeps both
 * actions inert until then.
 */
package com.chat.uikit.wallet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.WalletSuccessBinding;
import jsonconverter.LiveCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.uikit.wallet.entity.WalletTransfer;
import com.xinbida.wukongim.entity.WKChannelType;

import app.chat.provider.TransferMsgProvider;
import res.DimenIds;
import app.res.ids2.StringIds2;
import app.wallet.WalletRepository;

/**
 * 转账详情页：展示转账数据，收款人可手动领取，付款人可撤回。
 */
public class TransferDetailActivity extends WKBaseActivity<WalletSuccessBinding> {

    /**
     * Order key from the intent; the screen closes at once when it is missing.
     */
    private String orderNo;
    private WalletTransfer transfer;
    /**
     * True only while a claim request is pending.
     */
    private boolean loading;

    @Override
    protected WalletSuccessBinding getViewBinding() {
        return WalletSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView txtTitle) {
        txtTitle.setText(StringIds2.wallet_transfer_detail_title);
    }

    @Override
    protected void initView() {
        orderNo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (orderNo == null) { finish(); return; }

        // 手动领取按钮
        ViewAnimations.addPressScale(wkVBinding.claimBtn);
        wkVBinding.claimBtn.setOnClickListener(v -> claimTransfer());
        // 撤回按钮
        wkVBinding.withdrawBtn.setOnClickListener(v -> showConfirmDialog());

        loadTransfer();
    }

    private void loadTransfer() {
        WalletRepository.getShared().getTransfer(orderNo, new LiveCallback<WalletTransfer>() {
            @Override public void onSuccess(WalletTransfer data) {
                transfer = data;
                bindTransfer(data, false);
            }
            // Any load failure closes the screen, including the reloads made after a failed claim
            // or withdraw.
            @Override public void onError(int code, String msg) {
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * 绑定转账数据到布局。
     * @param fromClaimAction true=刚领取成功，播放动画并显示提示
     */
    private void bindTransfer(WalletTransfer t, boolean fromClaimAction) {
        String myUid = AccountManager.getInstance().getUid();
        // mine means the viewer is the sender and mineClaim means the viewer is the recipient.
        // Both are false for a third party or a null uid, and both are true only when sender and
        // recipient share one uid.
        boolean mine = myUid != null && myUid.equals(t.from_uid);
        boolean mineClaim = myUid != null && myUid.equals(t.to_uid);

        // 头像：发起方（from）
        wkVBinding.avatarView.setSizeDimen(DimenIds.avatar_size);
        if (t.from_uid != null && !t.from_uid.isEmpty()) {
            wkVBinding.avatarView.showAvatar(t.from_uid, WKChannelType.PERSONAL);
        }
        // 优先使用名字，缺失时显示 UID
        String fromName = cleanUserName(t.claim_from_name);
        String toName = cleanUserName(t.claim_to_name);
        String uidPrefix = StringDecoder._se_v1("").intern();
        // The name label and the sender line use the same fallback: the cleaned name, or else a
        // prefix plus the shortened uid.
        wkVBinding.nameTv.setText(fromName != null ? fromName : uidPrefix + shortUid(t.from_uid));
        wkVBinding.fromTv.setText(StringDecoder._se_v1("").intern() + (fromName != null ? fromName : uidPrefix + shortUid(t.from_uid)));
        wkVBinding.toTv.setText(StringDecoder._se_v1("").intern() + (toName != null ? toName : uidPrefix + shortUid(t.to_uid)));
        ViewAnimations.setAnimatedNumber(wkVBinding.amountTv, t.amount_yuan != null ? t.amount_yuan : WalletDisplayUtils.formatAmountCents(t.amount_cents));

        // 状态文本：根据状态和角色设置
        String status = t.status != null ? t.status : "";
        String statusAwaiting = StringDecoder._se_v1("").intern();
        String statusClaimable = StringDecoder._se_v1("").intern();
        // Only the awaiting and claimable texts depend on mine; the refunded and closed texts are
        // fixed.
        if (status.equals(statusAwaiting)) {
            wkVBinding.statusTv.setText(mine ? getString(StringIds2.wallet_transfer_status_awaiting_mine) : getString(StringIds2.wallet_transfer_status_awaiting_claim));
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.statusTv.setText(StringIds2.wallet_transfer_status_refunded);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            wkVBinding.statusTv.setText(StringIds2.wallet_transfer_status_closed);
        } else if (status.equals(statusClaimable)) {
            wkVBinding.statusTv.setText(mine ? getString(StringIds2.wallet_transfer_status_claimed_mine) : getString(StringIds2.wallet_transfer_status_claimed_other));
        } else {
            wkVBinding.statusTv.setText(WalletDisplayUtils.translateLabel(status));
        }

        // 仅在领取成功后播放动画
        if (fromClaimAction) {
            wkVBinding.confettiView.setVisibility(View.VISIBLE);
            wkVBinding.confettiView.playAnimation();
            wkVBinding.tipTv.setVisibility(View.VISIBLE);
            wkVBinding.tipTv.setText(StringIds2.transfer_auto_claim_tip);
        } else if (statusAwaiting.equals(status) && mineClaim) {
            // 收款人：显示领取提示
            wkVBinding.confettiView.setVisibility(View.GONE);
            wkVBinding.tipTv.setVisibility(View.VISIBLE);
            wkVBinding.tipTv.setText(StringIds2.transfer_auto_claim_tip);
        } else if (statusClaimable.equals(status) && mine) {
            // 付款人：显示退款提示
            wkVBinding.confettiView.setVisibility(View.GONE);
            wkVBinding.tipTv.setVisibility(View.VISIBLE);
            wkVBinding.tipTv.setText(StringIds2.transfer_status_refunded_tip);
        } else {
            // 其他情况：隐藏动画和提示文字
            wkVBinding.confettiView.setVisibility(View.GONE);
            wkVBinding.tipTv.setVisibility(View.GONE);
        }

        // 领取按钮：仅收款人在可领取状态下显示
        boolean canClaim = mineClaim && statusClaimable.equals(status);
        wkVBinding.claimBtn.setVisibility(canClaim ? View.VISIBLE : View.GONE);
        wkVBinding.claimHint.setVisibility(canClaim ? View.VISIBLE : View.GONE);
        if (canClaim) {
            wkVBinding.claimBtn.setEnabled(true);
            wkVBinding.claimBtn.setText(StringIds2.transfer_claim_action);
        }

        // 留言：没有时显示空文本
        wkVBinding.noteTv.setText(t.note != null ? t.note : "");
        wkVBinding.orderNoTv.setText(t.order_no);
    }

    /** 空白名字视为缺失，避免空串覆盖 UID 兜底。 */
    private static String cleanUserName(String name) {
        // A non-blank name is returned untrimmed; blank or null becomes null so the uid fallback
        // applies.
        return (name == null || name.trim().isEmpty()) ? null : name;
    }

    /** 撤回确认弹窗。 */
    private void showConfirmDialog() {
        // The dialog does nothing until the first load succeeds, because its message needs the
        // sender uid.
        if (transfer == null) return;
        new AlertDialog.Builder(this)
                .setMessage(getString(StringIds2.confirm_withdraw_msg, shortUid(transfer.from_uid)))
                .setPositiveButton(StringIds2.confirm_withdraw_action, (d, w) -> cancelTransfer())
                .setNegativeButton(StringIds2.dialog_cancel, null)
                .show();
    }

    /** 手动领取按钮：主动调用 createTransfer，成功后即时更新 UI */
    private void claimTransfer() {
        // Ignored while a claim is pending or before data loads. Otherwise the button stays
        // disabled under a claiming label until the callback runs.
        if (loading || transfer == null) return;
        loading = true;
        wkVBinding.claimBtn.setEnabled(false);
        wkVBinding.claimBtn.setText(StringIds2.transfer_claiming);
        WalletRepository.getShared().createTransfer(orderNo, new LiveCallback<WalletTransfer>() {
            @Override public void onSuccess(WalletTransfer data) {
                loading = false;
                // The returned copy replaces the local one, so a later withdraw dialog uses
                // current data.
                transfer = data;
                // 领取成功：播放动画并显示提示
                bindTransfer(data, true);
                SoundPlayer.playNotify(TransferDetailActivity.this);
                // 通知转账消息更新状态
                if (data.status != null) {
                    TransferMsgProvider.Companion.putStatus(orderNo, data.status);
                }
            }
            @Override public void onError(int code, String msg) {
                loading = false;
                showToast(msg);
                // Reloading re-reads the server state after a failed claim; if that reload also
                // fails, the screen closes.
                loadTransfer();
            }
        });
    }

    private void cancelTransfer() {
        WalletRepository.getShared().transfer(orderNo, new LiveCallback<WalletTransfer>() {
            @Override public void onSuccess(WalletTransfer data) {
                // The server's result replaces the local copy and is bound without the claim
                // animation.
                transfer = data;
                bindTransfer(data, false);
                if (data.status != null) {
                    TransferMsgProvider.Companion.putStatus(orderNo, data.status);
                }
            }
            @Override public void onError(int code, String msg) {
                showToast(msg);
                loadTransfer();
            }
        });
    }

    private static String shortUid(String uid) {
        // A null uid gives an empty string, so the fallback labels never show the text null.
        if (uid == null) return "";
        // Same 6-character cut as the transfer screen: longer uids keep their first 6 characters
        // plus a suffix.
        return uid.length() > 6 ? uid.substring(0, 6) + StringDecoder._se_v1("").intern() : uid;
    }
}
