/*
 * Shows the details and progress of one withdrawal. initView reads an order number from the
 * launching intent and closes the page if it is absent; otherwise loadWithdraw requests the record
 * from the shared WalletRepository. On success the callback fills the amount, status badge, bank
 * line, order number and failure reason. It calls checkDefaultAccount, which makes a second
 * request for the default-account marker, and bindWithdraw, which maps the status string to icons,
 * a label, a colour and action text. A failed detail request shows its message and closes the
 * page.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;
import binding.WithdrawDetailBinding;
import app.wallet.WalletRepository;

import java.util.List;

import jsonconverter.ResultCallback2;

// 提现进度页面
public class WithdrawDetailActivity extends WKBaseActivity<WithdrawDetailBinding> {

    /**
     * The request key for loadWithdraw; initView ensures it is non-null before any request is
     * made.
     */
    private String orderNo;

    @Override
    protected WithdrawDetailBinding getViewBinding() {
        return WithdrawDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.withdraw_detail_title);
    }

    @Override
    protected void initView() {
        orderNo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Without an order number there is nothing to fetch, so the page closes before touching
        // the repository.
        if (orderNo == null) { finish(); return; }
        loadWithdraw();
    }

    private void loadWithdraw() {
        WalletRepository.getShared().getWithdrawDetail(orderNo, new ResultCallback2<WalletWithdraw>() {
            @Override public void onSuccess(WalletWithdraw w) {
                // Prefers the server's yuan text and otherwise formats the cent amount, so the
                // animated figure and the description below always show the same string.
                String amt = w.amount_yuan != null ? w.amount_yuan : WalletDisplayUtils.formatAmountCents(w.amount_cents);
                ViewAnimations.setAnimatedNumber(wkVBinding.tvAmount, amt);
                WalletDisplayUtils.applyStatusStyle(wkVBinding.tvStatusBadgeText,
                        WalletDisplayUtils.getStatusLabel(WithdrawDetailActivity.this, w.status),
                        WalletDisplayUtils.getStatusPriority(w.status));
                wkVBinding.tvAmountDesc.setText(getString(StringIds2.withdraw_amount_desc, amt));
                // 构造完整银行名 = 银行全称/名 + 尾号
                String bank = w.bank_full_name != null && !w.bank_full_name.isEmpty() ? w.bank_full_name : w.bank_name;
                // The same separator joins the bank parts and also splits the prefix from the
                // reason in the failure text further down.
                String separator = StringDecoder._se_v1("").intern();
                String fullText;
                // With a bank name the text is bank + separator + short-account label + separator
                // + last four characters of the mask, for example a mask ending in 1234 gives a
                // tail of "1234". If the mask yields an empty tail, only the bank name is shown.
                if (bank != null && !bank.isEmpty()) {
                    String tail = WalletDisplayUtils.getLastFourChars(w.account_mask);
                    fullText = tail.isEmpty() ? bank : (bank + separator + getString(StringIds2.suffix_account_short) + separator + tail);
                } else {
                    // Without any bank name, the text falls back to channel, holder name and the
                    // full mask, joined by a delimiter; a null holder or mask becomes empty text,
                    // so the delimiters still appear.
                    String channel = WalletDisplayUtils.normalizeDirection(w.channel_type);
                    String delimiter = StringDecoder._se_v1("").intern();
                    fullText = channel + delimiter + (w.holder_name != null ? w.holder_name : "") + delimiter + (w.account_mask != null ? w.account_mask : "");
                }
                wkVBinding.tvBank.setText(fullText);
                // Starts its own request, so the default marker may update after the rest of this
                // callback has already bound the page.
                checkDefaultAccount(w.account_id);
                bindWithdraw(w);
                wkVBinding.tvOrderNo.setText(w.order_no);
                // The failure row shows only for a non-empty reason; the reason is wrapped in
                // prefix and suffix strings.
                boolean hasFailReason = w.fail_reason != null && !w.fail_reason.isEmpty();
                wkVBinding.tvFailReason.setVisibility(hasFailReason ? View.VISIBLE : View.GONE);
                if (hasFailReason) {
                    wkVBinding.tvFailReason.setText(getString(StringIds2.withdraw_fail_reason_prefix) + separator + w.fail_reason + StringDecoder._se_v1("").intern() + getString(StringIds2.withdraw_fail_reason_suffix));
                }
            }
            // Any failure of the detail request toasts the message and closes the page instead of
            // leaving it half filled.
            @Override public void onFail(int code, String msg) { showToast(msg); finish(); }
        });
    }

    private void bindWithdraw(WalletWithdraw w) {
        // A null status becomes empty text, so the normalizeStatus call below never receives null.
        String status = w.status != null ? w.status : "";
        wkVBinding.ivStatusIcon.setImageResource(DrawableIds.ic_status_submitted);
        // A timestamp of zero or less counts as missing and shows nothing.
        wkVBinding.tvTime.setText(w.created_at > 0 ? WalletDisplayUtils.formatTimestamp(w.created_at) : "");
        String queuedStatus = StringDecoder._se_v1("").intern();
        String processingStatus = StringDecoder._se_v1("").intern();
        String reviewingStatus = StringDecoder._se_v1("").intern();
        String approvedStatus = StringDecoder._se_v1("").intern();
        String statusText;
        int statusBadgeRes;
        boolean failed;
        String actionText = "";
        int actionIconRes;
        // The in-progress group covers reviewing, approved and processing. Approved gets its own
        // description, and the other two share the processing one.
        if (reviewingStatus.equals(status) || approvedStatus.equals(status) || processingStatus.equals(status)) {
            statusText = approvedStatus.equals(status) ? getString(StringIds2.withdraw_status_desc_approved) : getString(StringIds2.withdraw_status_desc_processing); statusBadgeRes = DrawableIds.ic_status_submitted; failed = false;
        } else if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            // For the four failure statuses, the description is the server's fail reason. The
            // failed flag turns the label red and leaves the action text empty.
            statusText = w.fail_reason != null ? w.fail_reason : ""; statusBadgeRes = DrawableIds.ic_status_failed; failed = true;
        } else {
            // queuedStatus 与其余状态按默认处理
            statusText = getString(StringIds2.withdraw_status_desc_default); statusBadgeRes = DrawableIds.ic_status_in_progress; failed = false;
        }
        wkVBinding.ivStatusBadge.setImageResource(statusBadgeRes);
        // The queued status falls into the default branch above, but here it shares the
        // in-progress label. Any other status shows its normalized text.
        String statusLabel = queuedStatus.equals(status) || processingStatus.equals(status) || approvedStatus.equals(status) || reviewingStatus.equals(status) ? getString(StringIds2.withdraw_status_in_progress) : WalletDisplayUtils.normalizeStatus(status);
        wkVBinding.tvStatusLabel.setText(statusLabel);
        wkVBinding.tvStatusLabel.setTextColor(
                ContextCompat.getColor(this, failed ? ColorIds.wallet_vip_red : ColorIds.wallet_vip_green_start));
        wkVBinding.tvReason.setText(statusText);
        // The action row is chosen from the status: reviewing shows the submitted icon and
        // reviewing text. Approved or processing shows the in-progress icon and default text.
        // Anything else shows the arrow, with default text unless the withdrawal failed.
        if (reviewingStatus.equals(status)) {
            actionIconRes = DrawableIds.ic_status_submitted; actionText = getString(StringIds2.withdraw_action_reviewing);
        } else if (approvedStatus.equals(status) || processingStatus.equals(status)) {
            actionIconRes = DrawableIds.ic_status_in_progress; actionText = getString(StringIds2.withdraw_action_default);
        } else {
            actionIconRes = DrawableIds.ic_action_arrow; if (!failed) actionText = getString(StringIds2.withdraw_action_default);
        }
        wkVBinding.ivActionIcon.setImageResource(actionIconRes);
        wkVBinding.tvActionText.setText(actionText);
    }

    /**
     * Shows the default marker only if the account list contains this account id flagged as
     * default. An empty id, a null list, no match or a failed request all hide it.
     */
    private void checkDefaultAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) { wkVBinding.tvAccountDefault.setVisibility(View.GONE); return; }
        WalletRepository.getShared().getWithdrawAccounts(new ResultCallback2<List<WalletWithdrawAccount>>() {
            @Override public void onSuccess(List<WalletWithdrawAccount> result) {
                boolean isDefault = false;
                // Stops at the first matching default account.
                if (result != null) for (WalletWithdrawAccount account : result) if (accountId.equals(account.account_id) && account.is_default) { isDefault = true; break; }
                wkVBinding.tvAccountDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            }
            @Override public void onFail(int code, String msg) { wkVBinding.tvAccountDefault.setVisibility(View.GONE); }
        });
    }
}
