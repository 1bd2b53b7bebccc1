/*
 * Binds each WalletClaim to a row of the claim list, showing the claimer's name, the formatted
 * amount, an optional claim time and a mark on one selected claimer. BaseQuickAdapter calls
 * convert for each row it shows, and convert passes the work to bindClaim. setSelectedUid only
 * stores the uid, so rows already on screen keep their old mark until the adapter rebinds them.
 */
package wallet.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletClaim;
import com.chat.uikit.wallet.WalletDisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClaimAdapter extends BaseQuickAdapter<WalletClaim, BaseViewHolder> {

    /**
     * Uid of the claimer whose row shows the mark; null means no row is marked.
     */
    private String selectedUid;

    public ClaimAdapter() {
        super(app.res.ids2.StringIds.itemClaim);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletClaim item) {
        bindClaim(holder, item);
    }

    protected void bindClaim(BaseViewHolder holder, WalletClaim item) {
        // A null or empty claimer_name falls back to claimer_uid, and a null result shows as empty
        // text.
        String claimerName = item.claimer_name != null && !item.claimer_name.isEmpty()
                ? item.claimer_name
                : item.claimer_uid;
        holder.setText(app.res.ids2.ViewIds.primaryText, claimerName == null ? "" : claimerName);
        holder.setText(app.res.ids2.ViewIds.claimAmountText, apkmanager.stringen.v1.StringDecoder.decode("").intern() + WalletDisplayUtils.formatAmountCents(item.amount_cents));
        boolean selected = selectedUid != null && selectedUid.equals(item.claimer_uid);
        holder.getView(app.res.ids2.ViewIds.claimMarkView).setVisibility(selected ? View.VISIBLE : View.GONE);
        // A zero or negative claimed_at hides the time view instead of formatting a date. For
        // example, 1700000000 is not above 1e12, so it is read as seconds and becomes
        // 1700000000000 ms.
        if (item.claimed_at > 0) {
            // Values up to 1e12 are taken as seconds, larger ones as milliseconds
            long millis = item.claimed_at <= 1000000000000L ? item.claimed_at * 1000L : item.claimed_at;
            // A new formatter is built on each bind from the decoded pattern and the device
            // locale.
            String claimedText = new SimpleDateFormat(apkmanager.stringen.v1.StringDecoder.decode("").intern(), Locale.getDefault()).format(new Date(millis));
            holder.setText(app.res.ids2.ViewIds.claimTimeText, claimedText);
            holder.getView(app.res.ids2.ViewIds.claimTimeText).setVisibility(View.VISIBLE);
        } else {
            holder.getView(app.res.ids2.ViewIds.claimTimeText).setVisibility(View.GONE);
        }
    }

    public void setSelectedUid(String selectedUid) {
        this.selectedUid = selectedUid;
    }
}
