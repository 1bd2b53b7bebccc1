/*
 * Binds each WalletLedgerItem to a ledger row with a type badge, a time with direction, a signed
 * amount coloured by direction, a note, an icon and a status style. WalletDisplayUtils makes every
 * text and resource choice, so this adapter only picks fallbacks and joins the pieces.
 * BaseQuickAdapter calls convert for each row as it is shown, and convert forwards to
 * bindLedgerItem.
 */
package wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.chat.uikit.wallet.WalletDisplayUtils;

public class LedgerAdapter extends BaseQuickAdapter<WalletLedgerItem, BaseViewHolder> {

    public LedgerAdapter() {
        super(app.res.ids2.StringIds.itemLedger);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletLedgerItem item) {
        bindLedgerItem(holder, item);
    }

    protected void bindLedgerItem(BaseViewHolder holder, WalletLedgerItem item) {
        Context context = holder.itemView.getContext();
        holder.setText(app.res.ids2.ViewIds.badgeText, WalletDisplayUtils.normalizeBizType(item.biz_type));
        String direction = WalletDisplayUtils.normalizeDirection(item.direction);
        String createdAt = WalletDisplayUtils.truncateToSeconds(item.created_at);
        // When the normalized direction is empty, the secondary text is the time alone, and the
        // decoded string between the two parts is left out as well.
        holder.setText(app.res.ids2.ViewIds.secondaryText, direction.isEmpty() ? createdAt : createdAt + apkmanager.stringen.v1.StringDecoder.decode("").intern() + direction);
        // The sign prefix comes from the same direction field that also sets the colour below.
        String sign = WalletDisplayUtils.normalizeCategory(item.direction);
        // A non-null amount_yuan is shown as given; amount_cents is formatted only when
        // amount_yuan is null.
        String amountText = sign + apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.amount_yuan != null ? item.amount_yuan : WalletDisplayUtils.formatAmountCents(item.amount_cents));
        holder.setText(app.res.ids2.ViewIds.ledgerAmountText, amountText);
        // Direction picks the colour: one decoded value gives colorPositive, either of two further
        // decoded values gives colorNegative, and anything else, null included, gives colorMuted.
        holder.setTextColor(app.res.ids2.ViewIds.ledgerAmountText, ContextCompat.getColor(context,
                apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.direction)
                        ? resources.ColorIds.colorPositive
                        : apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.direction) || apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(item.direction)
                        ? resources.ColorIds.colorNegative
                        : resources.ColorIds.colorMuted));
        // A note that is null or only whitespace falls back to order_no and then to empty text; a
        // non-blank note is shown untrimmed.
        String note = item.note != null && !item.note.trim().isEmpty() ? item.note : item.order_no != null ? item.order_no : "";
        holder.setText(app.res.ids2.ViewIds.ledgerNoteText, note);
        holder.setImageResource(app.res.ids2.ViewIds.ledgerIconImage, WalletDisplayUtils.getLedgerIconRes(item));
        // The status view takes its text from getLedgerTitle and its style level from
        // getLedgerDirectionIndex.
        WalletDisplayUtils.applyStatusStyle((TextView) holder.getView(app.res.ids2.ViewIds.ledgerStatusText), WalletDisplayUtils.getLedgerTitle(context, item), WalletDisplayUtils.getLedgerDirectionIndex(item));
    }
}
