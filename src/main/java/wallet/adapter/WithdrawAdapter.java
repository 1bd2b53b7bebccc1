/*
 * Binds each WalletWithdraw to the order-record row that the recharge adapters also use. The row
 * shows a bank or channel title, a second line that depends on status, the amount, a channel icon
 * and a status label. convert forwards to bindWithdraw. Unlike the recharge adapters, this one
 * always hides the time view.
 */
package wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.WalletDisplayUtils;

public class WithdrawAdapter extends BaseQuickAdapter<WalletWithdraw, BaseViewHolder> {

    public WithdrawAdapter() {
        super(app.res.ids2.StringIds.itemOrderRecord);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletWithdraw item) {
        bindWithdraw(holder, item);
    }

    protected void bindWithdraw(BaseViewHolder holder, WalletWithdraw item) {
        Context context = holder.itemView.getContext();
        // bank_full_name is preferred when non-empty, otherwise bank_name; the title branch below
        // depends on whether either is set.
        String bankName = item.bank_full_name != null && !item.bank_full_name.isEmpty() ? item.bank_full_name : item.bank_name;
        String title;
        if (bankName != null && !bankName.isEmpty()) {
            // With a bank name, only the last four characters of account_mask are kept; if
            // getLastFourChars returns empty, the title is the bank name alone.
            String masked = WalletDisplayUtils.getLastFourChars(item.account_mask);
            title = masked.isEmpty()
                    ? bankName
                    : bankName + apkmanager.stringen.v1.StringDecoder.decode("").intern() + context.getString(app.res.ids2.StringIds2.stringCardLabel) + apkmanager.stringen.v1.StringDecoder.decode("").intern() + masked;
        } else {
            // With no bank name, the full account_mask follows the normalized channel type, and a
            // null mask adds nothing.
            title = WalletDisplayUtils.normalizeDirection(item.channel_type) + apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.account_mask == null ? "" : item.account_mask);
        }
        holder.setText(app.res.ids2.ViewIds.titleText, title);
        String orderLine;
        // Status picks the second line: any of three decoded values shows the pending message, a
        // fourth shows the fail reason, and any other value, null included, shows the order
        // number.
        if (apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.status)
                || apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.status)
                || apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.status)) {
            orderLine = context.getString(app.res.ids2.StringIds2.stringStatusPending);
        } else if (apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.status)) {
            // A null fail_reason leaves only the label text.
            orderLine = context.getString(app.res.ids2.StringIds2.stringFailReason) + (item.fail_reason == null ? "" : item.fail_reason);
        } else {
            orderLine = context.getString(app.res.ids2.StringIds2.stringOrderNo) + (item.order_no == null ? "" : item.order_no);
        }
        holder.setText(app.res.ids2.ViewIds.orderNoText, orderLine);
        holder.setText(app.res.ids2.ViewIds.amountText, apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.amount_yuan != null ? item.amount_yuan : WalletDisplayUtils.formatAmountCents(item.amount_cents)));
        // Withdraw rows never show a time, so the time view in the shared layout is hidden on
        // every bind.
        holder.setVisible(app.res.ids2.ViewIds.timeText, false);
        holder.setImageResource(app.res.ids2.ViewIds.channelIconImage, WalletDisplayUtils.getDirectionIconRes(item.channel_type));
        // getStatusLabel and getStatusPriority read the same status string, so the label and its
        // style always match.
        WalletDisplayUtils.applyStatusStyle((TextView) holder.getView(app.res.ids2.ViewIds.statusText), WalletDisplayUtils.getStatusLabel(context, item.status), WalletDisplayUtils.getStatusPriority(item.status));
    }
}
