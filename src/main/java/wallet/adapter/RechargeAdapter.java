/*
 * Binds each WalletRecharge to the order-record row with a channel title, order number, amount,
 * time, icon and payment status. convert forwards to bindRecharge for each row. All text and icons
 * come from the item's fields and WalletDisplayUtils, and the adapter holds no state between rows.
 */
package wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.chat.uikit.wallet.WalletDisplayUtils;

public class RechargeAdapter extends BaseQuickAdapter<WalletRecharge, BaseViewHolder> {

    public RechargeAdapter() {
        super(app.res.ids2.StringIds.itemOrderRecord);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletRecharge item) {
        bindRecharge(holder, item);
    }

    protected void bindRecharge(BaseViewHolder holder, WalletRecharge item) {
        Context context = holder.itemView.getContext();
        String channelName = WalletDisplayUtils.normalizeDirection(item.channel);
        // Test recharges get a decoded string added to the end of the channel name.
        if (item.is_test) {
            channelName = channelName + apkmanager.stringen.v1.StringDecoder.decode("").intern();
        }
        holder.setText(app.res.ids2.ViewIds.titleText, channelName);
        holder.setText(app.res.ids2.ViewIds.orderNoText, context.getString(app.res.ids2.StringIds2.stringOrderNo) + (item.order_no == null ? "" : item.order_no));
        holder.setText(app.res.ids2.ViewIds.amountText, apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.amount_yuan != null ? item.amount_yuan : WalletDisplayUtils.formatAmountCents(item.amount_cents)));
        // paid_at is used when it is positive; otherwise expires_at is formatted. For example, a
        // paid_at of 0 with expires_at set shows the expiry time.
        String timestamp = WalletDisplayUtils.formatTimestamp(item.paid_at > 0 ? item.paid_at : item.expires_at);
        holder.setText(app.res.ids2.ViewIds.timeText, timestamp);
        // If formatTimestamp returns empty text, the time view is hidden.
        holder.setVisible(app.res.ids2.ViewIds.timeText, !timestamp.isEmpty());
        holder.setImageResource(app.res.ids2.ViewIds.channelIconImage, WalletDisplayUtils.getDirectionIconRes(item.channel));
        // The label and its level come from the pay-status helpers, not the status helpers that
        // ManualRechargeAdapter uses.
        WalletDisplayUtils.applyStatusStyle((TextView) holder.getView(app.res.ids2.ViewIds.statusText), WalletDisplayUtils.getPayStatusText(context, item.status), WalletDisplayUtils.getPayStatusLevel(item.status));
    }
}
