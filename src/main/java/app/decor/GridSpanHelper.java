/*
 * Lets items of one view type stretch across the full width of a RecyclerView grid. applySpanSize
 * wraps a GridLayoutManager's span lookup, and applyStaggeredFullSpan sets the full-span flag on a
 * holder's StaggeredGridLayoutManager layout params. Each method does nothing when the layout
 * manager or layout params are of another type.
 */
package app.decor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class GridSpanHelper {
    // Items of the given view type take the full row; others keep the previous span lookup.
    public static void applySpanSize(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int viewType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The current lookup is saved before it is replaced so the wrapper can defer to it;
            // calling this again wraps the previous wrapper.
            final GridLayoutManager.SpanSizeLookup previousLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of any other type get one span when there is no earlier lookup.
                    return adapter.getItemViewType(position) == viewType ? gridLayoutManager.getSpanCount() : previousLookup != null ? previousLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * The flag is set for the matching view type and cleared for all others, so a recycled holder
     * does not keep an old full span; the type is read at the holder's current layout position.
     */
    public static void applyStaggeredFullSpan(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int viewType) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(adapter.getItemViewType(holder.getLayoutPosition()) == viewType);
        }
    }
}
