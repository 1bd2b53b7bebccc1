/*
 * Binds ToggleRow items to single-icon rows: it dims disabled icons, gives every icon the same
 * tint colour and picks the image from the row's checked state.
 */
package app.chat.adapter;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.headers.DialogConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.ui.ToggleRow;

import resources.ColorIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public class IconAdapter extends BaseQuickAdapter {

    public IconAdapter() {
        super(LayoutIds.iconItem);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        bindIcon(holder, (ToggleRow) item);
    }

    protected void bindIcon(BaseViewHolder holder, ToggleRow item) {
        ImageView view = holder.getView(ViewIds.icon);
        // 255 is fully opaque, so a disabled row draws at 100 of 255, about 39% opacity.
        view.setImageAlpha(item.enabled ? 255 : 100);
        view.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), ColorIds.tint)));
        DialogConfig.applyStyle(view);
        // A checked row shows its style drawable when style is non-zero; an unchecked row, or a
        // checked row with style 0, shows iconRes.
        if (item.checked) {
            if (item.style != 0) {
                view.setImageResource(item.style);
            } else {
                view.setImageResource(item.iconRes);
            }
        } else {
            view.setImageResource(item.iconRes);
        }
    }
}
