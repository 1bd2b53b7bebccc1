/*
 * Inflates the withdrawDetail layout and keeps typed references to the withdrawal detail screen's
 * views, found once by id in the constructor. Ids come from the app's ViewIds and LayoutIds
 * classes rather than R. The root must be a LinearLayout, or the cast in inflate fails.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

/** The withdrawal detail screen's views: amount, status, account, order number, time and the next step. */
public final class WithdrawDetailBinding implements ViewBinding {
    /**
     * Held as a LinearLayout but returned by getRoot as a View.
     */
    private final LinearLayout root;
    public final ImageView ivStatusIcon;
    /**
     * The badge image and tvStatusBadgeText sit beside the status icon, tvStatusLabel and
     * tvReason.
     */
    public final ImageView ivStatusBadge;
    public final ImageView ivActionIcon;
    public final TextView tvAmount;
    public final TextView tvAmountDesc;
    public final TextView tvStatusBadgeText;
    public final TextView tvStatusLabel;
    public final TextView tvReason;
    public final TextView tvActionText;
    public final TextView tvBank;
    public final TextView tvAccountDefault;
    public final TextView tvOrderNo;
    public final TextView tvTime;
    /**
     * tvFailReason is separate from tvReason, so a failure's cause can be shown on its own line.
     */
    public final TextView tvFailReason;

    /**
     * A missing id leaves its field null; callers that set text on that field then fail.
     */
    private WithdrawDetailBinding(LinearLayout root) {
        this.root = root;
        ivStatusIcon = root.findViewById(ViewIds.ivStatusIcon);
        ivStatusBadge = root.findViewById(ViewIds.ivStatusBadge);
        ivActionIcon = root.findViewById(ViewIds.ivActionIcon);
        tvAmount = root.findViewById(ViewIds.tvAmount);
        tvAmountDesc = root.findViewById(ViewIds.tvAmountDesc);
        tvStatusBadgeText = root.findViewById(ViewIds.tvStatusBadgeText);
        tvStatusLabel = root.findViewById(ViewIds.tvStatusLabel);
        tvReason = root.findViewById(ViewIds.tvReason);
        tvActionText = root.findViewById(ViewIds.tvActionText);
        tvBank = root.findViewById(ViewIds.tvBank);
        tvAccountDefault = root.findViewById(ViewIds.tvAccountDefault);
        tvOrderNo = root.findViewById(ViewIds.tvOrderNo);
        tvTime = root.findViewById(ViewIds.tvTime);
        tvFailReason = root.findViewById(ViewIds.tvFailReason);
    }

    public static WithdrawDetailBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and does not attach; the caller adds the root itself.
        return new WithdrawDetailBinding((LinearLayout) inflater.inflate(LayoutIds.withdrawDetail, null, false));
    }

    /**
     * Typed as View, not LinearLayout as the other bindings are, so callers get no LinearLayout
     * methods without a cast.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
