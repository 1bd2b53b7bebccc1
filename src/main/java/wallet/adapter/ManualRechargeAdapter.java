/*
 * Binds each WalletManualRecharge to the order-record row layout, which RechargeAdapter and
 * WithdrawAdapter also use. It fills the title, order number, amount, time, channel icon and
 * status from the item, and WalletDisplayUtils does the formatting. BaseQuickAdapter calls convert
 * for each row, and convert forwards to bindManualRecharge.
 */
package wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.WalletDisplayUtils;

public class ManualRechargeAdapter extends BaseQuickAdapter<WalletManualRecharge, BaseViewHolder> {

    public ManualRechargeAdapter() {
        super(app.res.ids2.StringIds.itemOrderRecord);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletManualRecharge item) {
        bindManualRecharge(holder, item);
    }

    protected void bindManualRecharge(BaseViewHolder holder, WalletManualRecharge item) {
        Context context = holder.itemView.getContext();
        // A null display_name becomes empty text, so the title then begins with the decoded string
        // and the normalized channel type.
        holder.setText(app.res.ids2.ViewIds.titleText, (item.display_name == null ? "" : item.display_name) + apkmanager.stringen.v1.StringDecoder.decode("").intern() + WalletDisplayUtils.normalizeDirection(item.channel_type));
        holder.setText(app.res.ids2.ViewIds.orderNoText, context.getString(app.res.ids2.StringIds2.stringOrderNo) + (item.order_no == null ? "" : item.order_no));
        holder.setText(app.res.ids2.ViewIds.amountText, apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.amount_yuan != null ? item.amount_yuan : WalletDisplayUtils.formatAmountCents(item.amount_cents)));
        // created_at is tried first; expires_at supplies the time only when truncateToSeconds
        // returns empty.
        String timestamp = WalletDisplayUtils.truncateToSeconds(item.created_at);
        if (timestamp.isEmpty()) {
            timestamp = WalletDisplayUtils.formatTimestamp(item.expires_at);
        }
        holder.setText(app.res.ids2.ViewIds.timeText, timestamp);
        // When neither source gives any text, the time view is hidden rather than left blank.
        holder.setVisible(app.res.ids2.ViewIds.timeText, !timestamp.isEmpty());
        holder.setImageResource(app.res.ids2.ViewIds.channelIconImage, WalletDisplayUtils.getDirectionIconRes(item.channel_type));
        // The status text and the status level both come from the same status value, so the label
        // and its style always match.
        WalletDisplayUtils.applyStatusStyle((TextView) holder.getView(app.res.ids2.ViewIds.statusText), WalletDisplayUtils.getStatusText(context, item.status), WalletDisplayUtils.getStatusLevel(item.status));
    }
}
