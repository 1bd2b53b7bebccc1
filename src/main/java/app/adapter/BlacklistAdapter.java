/*
 * Binds blacklisted users into list rows through the BaseQuickAdapter base class, which inflates
 * the shared row layout and calls convert once for each item it shows.
 */
package app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.setting.entity.BlacklistUser;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class BlacklistAdapter extends BaseQuickAdapter<BlacklistUser, BaseViewHolder> {
    public BlacklistAdapter() {
        super(StringIds.listItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, BlacklistUser model) {
        // Null or empty names become "" so a recycled row is overwritten rather than keeping text
        // from an earlier user.
        holder.setText(ViewIds.tvName, TextUtils.isEmpty(model.name) ? "" : model.name);
        holder.setText(ViewIds.tvSubtitle, TextUtils.isEmpty(model.usename) ? "" : model.usename);
        holder.setText(ViewIds.tvTime, "");
    }
}
