/*
 * Shows a list of item groups as rows, each row holding its own inner RecyclerView laid out as a
 * four-column vertical staggered grid of icon items. Binding a row builds a fresh IconItemAdapter
 * over that group and hands it the stored width. A tap in an inner grid passes through
 * ClickThrottle, is resolved to the SelectableItem at that position, and is forwarded to the
 * ItemSelectListener given at construction.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.chat.ui.SelectableItem;
import app.click.ClickThrottle;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import app.util.DisplayUtils;

import chat.send.PagedPanelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GroupRowAdapter extends RecyclerView.Adapter {

    private final List<List<SelectableItem>> groups;
    private final LayoutInflater inflater;
    private final PagedPanelFactory.ItemSelectListener onItemClickListener;
    /**
     * Width handed to every inner IconItemAdapter: the constructor stores the given width minus 24
     * dp in pixels. For example, if dpToPx(24) gives 72, a width of 1080 becomes 1008.
     */
    private final int itemWidth;

    public GroupRowAdapter(Context context,
                       List<List<SelectableItem>> groups,
                       int itemWidth,
                       PagedPanelFactory.ItemSelectListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.onItemClickListener = onItemClickListener;
        this.itemWidth = itemWidth - DisplayUtils.dpToPx(24.0F);
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Runs on every bind, so a recycled row gets a new adapter and layout manager instead of
     * keeping the previous group's.
     */
    public void bindRow(RowViewHolder holder, int position) {
        List<SelectableItem> rowItems = groups.get(position);

        // 创建内部适配器
        IconItemAdapter iconItemAdapter = new IconItemAdapter(rowItems, itemWidth);

        // 使用 StaggeredGridLayoutManager 实现 4 列布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(iconItemAdapter);
        holder.recyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动

        // 设置点击事件
        iconItemAdapter.setOnItemClickListener((adapter, view, position1) -> onInnerItemClick(iconItemAdapter, adapter, view, position1));
    }

    private void onInnerItemClick(
            IconItemAdapter iconItemAdapter,
            BaseQuickAdapter adapter,
            View view,
            int position
    ) {
        // The item lookup runs inside the throttle callback, so the position is resolved only when
        // the click is let through.
        ClickThrottle.throttleClick(view, v -> dispatchItemClick(iconItemAdapter, position, v));

    }

    private void dispatchItemClick(
            IconItemAdapter iconItemAdapter,
            int position,
            View v
    ) {
        // getItemOrNull yields null for a position outside the inner list. Such clicks are
        // dropped, and so is every click when no listener was given.
        SelectableItem item = (SelectableItem) iconItemAdapter.getItemOrNull(position);
        if (item != null) {
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(item);
            }
        }
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(StringIds.stringGSecond, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RowViewHolder.
        bindRow((RowViewHolder) holder,position);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RowViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.rowRecycler);
        }
    }
}
