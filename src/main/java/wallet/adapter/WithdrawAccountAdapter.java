/*
 * Binds each WalletWithdrawAccount to an account row with a channel icon, a title made of channel
 * type and holder name, a subtitle built from bank name and masked account, a default tag and a
 * selection mark. The selection state lives in two fields that setSelection sets together and each
 * bind reads. A caller must therefore rebind the rows after changing it for the mark to move.
 */
package wallet.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;
import com.chat.uikit.wallet.WalletDisplayUtils;

public class WithdrawAccountAdapter extends BaseQuickAdapter<WalletWithdrawAccount, BaseViewHolder> {

    /**
     * account_id of the row that shows the mark; it is compared only while selectionEnabled is
     * true.
     */
    private String selectedAccountId;
    /**
     * While this is false no row shows the mark, whatever selectedAccountId holds.
     */
    private boolean selectionEnabled;

    public WithdrawAccountAdapter() {
        super(app.res.ids2.StringIds.itemWithdrawAccount);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletWithdrawAccount item) {
        bindAccount(holder, item);
    }

    protected void bindAccount(BaseViewHolder holder, WalletWithdrawAccount item) {
        holder.setImageResource(app.res.ids2.ViewIds.accountIconImage, iconByChannelTypeStatic(item.channel_type));
        holder.setText(app.res.ids2.ViewIds.accountTitleText, WalletDisplayUtils.normalizeDirection(item.channel_type) + apkmanager.stringen.v1.StringDecoder.decode("").intern() + (item.holder_name == null ? "" : item.holder_name));
        String mask = item.account_mask == null ? "" : item.account_mask;
        // bank_full_name is used when non-empty, otherwise bank_name. When both are null or empty,
        // the subtitle is just the mask.
        String bankName = (item.bank_full_name != null && !item.bank_full_name.isEmpty()) ? item.bank_full_name : item.bank_name;
        if (bankName != null && !bankName.isEmpty()) {
            mask = bankName + apkmanager.stringen.v1.StringDecoder.decode("").intern() + mask;
        }
        // A status of 0 appends a decoded string to the subtitle; any other status leaves the
        // subtitle unchanged.
        if (item.status == 0) {
            mask = mask + apkmanager.stringen.v1.StringDecoder.decode("").intern();
        }
        holder.setText(app.res.ids2.ViewIds.accountSubtitleText, mask);
        holder.getView(app.res.ids2.ViewIds.accountDefaultTag).setVisibility(item.is_default ? View.VISIBLE : View.GONE);
        // The mark is shown only in selection mode, on the selected account
        holder.getView(app.res.ids2.ViewIds.accountSelectedMark).setVisibility(selectionEnabled && selectedAccountId != null && selectedAccountId.equals(item.account_id) ? View.VISIBLE : View.GONE);
    }

    public void setSelection(boolean enabled, String selectedAccountId) {
        selectionEnabled = enabled;
        this.selectedAccountId = selectedAccountId;
    }

    /**
     * Maps channel_type to an icon by comparing it with two decoded strings in turn; a null or
     * unmatched type gets iconAccountChannelOther.
     */
    private static int iconByChannelTypeStatic(String channelType) {
        if (apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(channelType)) {
            return app.res.ids2.DrawableIds.iconAccountChannel;
        }
        if (apkmanager.stringen.v1.StringDecoder.decode("").intern().equals(channelType)) {
            return app.res.ids2.DrawableIds.iconAccountChannelAlt;
        }
        return app.res.ids2.DrawableIds.iconAccountChannelOther;
    }
}
