/*
 * Category list whose selected row is highlighted in the accent color and bold, while the others
 * use the muted color and normal weight. Selection is only an index, compared against each
 * holder's adapter position.
 */
package app.chat.workplace;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import resources.ColorIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

/**
 * 分类列表，选中项高亮加粗。
 */
public class WorkplaceCategoryAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called. An index
     * outside the list highlights no row.
     */
    private int selectedIndex = 0;

    public WorkplaceCategoryAdapter() {
        super(LayoutIds.item_workplace_category);
    }

    protected void bindCategory(BaseViewHolder holder, WorkplaceCategory item) {
        TextView tv = holder.getView(ViewIds.tv_category_name);
        tv.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // Compared with the live adapter position rather than the item, so the highlight follows
        // position, not content.
        boolean selected = holder.getAdapterPosition() == selectedIndex;
        tv.setTextColor(ContextCompat.getColor(getContext(), selected ? ColorIds.accentColor : ColorIds.colorMuted));
        // Both branches set the typeface, so a recycled row that was bold returns to normal
        // weight.
        tv.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // A full rebind restyles both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCategory(holder, (WorkplaceCategory)item);
    }
}
