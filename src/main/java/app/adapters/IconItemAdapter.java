/*
 * Binds SelectableItem entries into a quick-adapter list. Each item's type is used directly as the
 * icon's image resource, and its name as the label text.
 */
package app.adapters;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.chat.ui.SelectableItem;
import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class IconItemAdapter extends BaseQuickAdapter {
    int  itemWidth;
    public IconItemAdapter(List data,int itemWidth) {
        super(StringIds.stringFSecond, data);
        this.itemWidth = itemWidth;
    }
    protected void convertIconItem(BaseViewHolder helper, SelectableItem item) {
        ImageView iconView = helper.getView(ViewIds.iconView);
        helper.setImageResource(ViewIds.iconView, item.type);
        helper.setText(ViewIds.labelText, item.name);

        // Only icons whose type matches iconTintRes get a tint from the iconTint colour; this
        // method sets no tint on other icons.
        if (item.type == DrawableIds.iconTintRes) {
            iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorIds.iconTint)));
        }
        // 获取容器并将高度设为自适应
        LinearLayout container = helper.getView(ViewIds.itemLayout);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a SelectableItem, or this cast throws
        // ClassCastException.
        convertIconItem(helper,(SelectableItem)item);
    }
}
