/*
 * Fills list rows with device records (name, model and last login time) using the same row layout
 * and view ids as the blacklist list.
 */
package app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.enity.Device;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public DeviceAdapter() {
        super(StringIds.listItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, Device model) {
        holder.setText(ViewIds.tvName, TextUtils.isEmpty(model.device_name) ? "" : model.device_name);
        holder.setText(ViewIds.tvSubtitle, TextUtils.isEmpty(model.device_model) ? "" : model.device_model);
        // Each field falls back to "" when null or empty, so a recycled row is overwritten instead
        // of showing an earlier device's values.
        holder.setText(ViewIds.tvTime, TextUtils.isEmpty(model.last_login) ? "" : model.last_login);
    }
}
