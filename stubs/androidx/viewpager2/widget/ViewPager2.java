// Stand-in for androidx.viewpager2 (not served as a jar here): shows one adapter page at a time, swiped or set.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages from a {@link RecyclerView.Adapter}: the current page (and up to the offscreen limit on each side) is created
 * and bound through the adapter and fills the view; the others are recycled. A swipe along the orientation or
 * {@link #setCurrentItem} turns the page, and the page change callbacks are told.
 */
public final class ViewPager2 extends FrameLayout {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private RecyclerView.Adapter adapter;
    private final SparseArray<RecyclerView.ViewHolder> pages = new SparseArray<>();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            reloadPages();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            reloadPages();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            reloadPages();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            reloadPages();
        }
    };
    private int currentItem;
    private int orientation = ORIENTATION_HORIZONTAL;
    private int offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean userInputEnabled = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            dropAllPages();
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        showPages();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count <= 0) return;
        item = Math.max(0, Math.min(item, count - 1));
        if (item == currentItem && pages.get(item) != null) return;
        currentItem = item;
        showPages();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrolled(item, 0f, 0);
            callback.onPageSelected(item);
            callback.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        offscreenPageLimit = limit;
        showPages();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    // ---- pages

    private void reloadPages() {
        dropAllPages();
        int count = adapter != null ? adapter.getItemCount() : 0;
        int previous = currentItem;
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        showPages();
        if (count > 0 && currentItem != previous) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(currentItem);
        }
    }

    private void dropAllPages() {
        for (int i = pages.size() - 1; i >= 0; i--) drop(pages.keyAt(i));
    }

    @SuppressWarnings("unchecked")
    private void drop(int position) {
        RecyclerView.ViewHolder holder = pages.get(position);
        if (holder == null) return;
        pages.remove(position);
        removeView(holder.itemView);
        adapter.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    private void showPages() {
        int count = adapter != null ? adapter.getItemCount() : 0;
        int reach = Math.max(0, offscreenPageLimit);
        int from = Math.max(0, currentItem - reach);
        int to = Math.min(count - 1, currentItem + reach);
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (position < from || position > to) drop(position);
        }
        for (int position = from; position <= to; position++) {
            RecyclerView.ViewHolder holder = pages.get(position);
            if (holder == null) {
                holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
                pages.put(position, holder);
                addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adapter.bindViewHolder(holder, position);
            }
            holder.itemView.setVisibility(position == currentItem ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // ---- swiping

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!userInputEnabled) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float along = orientation == ORIENTATION_HORIZONTAL ? e.getX() - downX : e.getY() - downY;
                float across = orientation == ORIENTATION_HORIZONTAL ? e.getY() - downY : e.getX() - downX;
                if (Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!userInputEnabled) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float along = orientation == ORIENTATION_HORIZONTAL ? e.getX() - downX : e.getY() - downY;
                int size = orientation == ORIENTATION_HORIZONTAL ? getWidth() : getHeight();
                dragging = false;
                if (Math.abs(along) > Math.max(touchSlop, size / 4)) {
                    boolean rtl = orientation == ORIENTATION_HORIZONTAL && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    boolean forward = (along < 0) != rtl;
                    setCurrentItem(currentItem + (forward ? 1 : -1));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /** Told when the shown page changes. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
