// Stand-in for androidx.recyclerview (not served as a jar here): a list view that creates and binds one child per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one child view per adapter item, created through {@link Adapter#onCreateViewHolder} and bound through
 * {@link Adapter#onBindViewHolder}; the adapter's notify calls add, remove or re-bind them. Its layout manager
 * places the children (a list, a grid or staggered lanes) and the view scrolls along its layout direction.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    /** Used for placing while no layout manager is set: a vertical list. */
    private final LinearLayoutManager fallbackLayout = new LinearLayoutManager(null);
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuildAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebindRange(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            insertRange(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            removeRange(positionStart, itemCount);
        }
    };
    private int contentMain;
    private int pendingScrollPosition = NO_POSITION;
    private boolean hasFixedSize;
    private boolean shownOnce;
    private final int touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(true);
    }

    // ---- adapter and layout manager

    public void setAdapter(Adapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) {
            clearHolders();
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuildAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout != null && layout.recyclerView != null && layout.recyclerView != this) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        }
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = layout;
        if (layout != null) layout.recyclerView = this;
        // children inflated before keep their margins, in the params that the new manager uses
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!checkLayoutParams(lp)) {
                LayoutParams converted = generateLayoutParams(lp);
                converted.holder = ((LayoutParams) lp).holder;
                child.setLayoutParams(converted);
            }
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    private LayoutManager activeLayout() {
        return layoutManager != null ? layoutManager : fallbackLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        decorations.remove(decor);
        requestLayout();
        invalidate();
    }

    // ---- holders and positions

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (child.getParent() != this || !(lp instanceof LayoutParams)) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) lp).holder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    private ViewHolder createAndBind(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.createViewHolder(this, type);
        holder.owner = this;
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private void attach(ViewHolder holder, int index) {
        addView(holder.itemView, index);
        ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
    }

    private void recycle(ViewHolder holder) {
        removeView(holder.itemView);
        holder.position = NO_POSITION;
        holder.owner = null;
        adapter.onViewRecycled(holder);
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) holders.get(i).position = i;
    }

    private void clearHolders() {
        while (!holders.isEmpty()) recycle(holders.remove(holders.size() - 1));
        removeAllViews();
    }

    private void rebuildAll() {
        if (adapter != null) clearHolders();
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                ViewHolder holder = createAndBind(i);
                holders.add(holder);
                attach(holder, i);
            }
        }
        requestLayout();
        invalidate();
    }

    /** Falls back to a full rebuild when the notified change does not match the children held. */
    private boolean outOfStep(int start, int count, int expectedAfter) {
        return adapter == null || start < 0 || count < 0 || adapter.getItemCount() != expectedAfter;
    }

    private void insertRange(int start, int count) {
        if (outOfStep(start, count, holders.size() + count) || start > holders.size()) {
            rebuildAll();
            return;
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder = createAndBind(start + i);
            holders.add(start + i, holder);
            attach(holder, start + i);
        }
        renumber();
        requestLayout();
    }

    private void removeRange(int start, int count) {
        if (outOfStep(start, count, holders.size() - count) || start + count > holders.size()) {
            rebuildAll();
            return;
        }
        for (int i = 0; i < count; i++) {
            recycle(holders.remove(start));
        }
        renumber();
        requestLayout();
    }

    private void rebindRange(int start, int count) {
        if (outOfStep(start, count, holders.size()) || start + count > holders.size()) {
            rebuildAll();
            return;
        }
        for (int i = start; i < start + count; i++) {
            ViewHolder holder = holders.get(i);
            if (holder.getItemViewType() != adapter.getItemViewType(i)) {
                recycle(holder);
                holder = createAndBind(i);
                holders.set(i, holder);
                attach(holder, i);
            } else {
                adapter.bindViewHolder(holder, i);
            }
        }
        requestLayout();
    }

    // ---- layout params

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && activeLayout().checkLayoutParams((LayoutParams) p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return activeLayout().generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return activeLayout().generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return activeLayout().generateLayoutParams(p);
    }

    // ---- measuring, placing and drawing

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        state.itemCount = adapter != null ? adapter.getItemCount() : 0;
        LayoutManager lm = activeLayout();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.insets.setEmpty();
            for (ItemDecoration decor : decorations) {
                Rect out = new Rect();
                decor.getItemOffsets(out, child, this, state);
                lp.insets.left += out.left;
                lp.insets.top += out.top;
                lp.insets.right += out.right;
                lp.insets.bottom += out.bottom;
            }
        }
        int[] size = lm.placeChildren(this, widthSpec, heightSpec);
        contentMain = lm.isVerticalLayout() ? size[1] : size[0];
        int w = resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthSpec);
        int h = resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect f = ((LayoutParams) child.getLayoutParams()).frame;
            child.layout(left + f.left, top + f.top, left + f.right, top + f.bottom);
        }
        if (activeLayout().isReversed()) {
            // a reversed layout starts at its end: short content sits there, long content first shows its end
            int room = viewport() - contentMain;
            if (room > 0) {
                boolean vertical = activeLayout().isVerticalLayout();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).offsetTopAndBottom(vertical ? room : 0);
                    getChildAt(i).offsetLeftAndRight(vertical ? 0 : room);
                }
            }
            if (!shownOnce && pendingScrollPosition == NO_POSITION) scrollMainTo(maxOffset());
        }
        shownOnce = true;
        if (pendingScrollPosition != NO_POSITION) {
            int position = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            scrollToPosition(position);
        } else {
            scrollMainTo(mainOffset());
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : decorations) decor.onDraw(c, this, state);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decor : decorations) decor.onDrawOver(canvas, this, state);
    }

    // ---- scrolling

    private int viewport() {
        return activeLayout().isVerticalLayout()
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, contentMain - viewport());
    }

    private int mainOffset() {
        return activeLayout().isVerticalLayout() ? getScrollY() : getScrollX();
    }

    private void scrollMainTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxOffset()));
        if (activeLayout().isVerticalLayout()) scrollTo(0, clamped);
        else scrollTo(clamped, 0);
    }

    /** Brings the item at this adapter position to the start of the visible area, as far as the content allows. */
    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) return;
        if (isLayoutRequested() || getWidth() == 0) {
            pendingScrollPosition = position;
            return;
        }
        Rect f = ((LayoutParams) holders.get(position).itemView.getLayoutParams()).frame;
        LayoutParams lp = (LayoutParams) holders.get(position).itemView.getLayoutParams();
        scrollMainTo(activeLayout().isVerticalLayout()
                ? f.top - lp.topMargin - lp.insets.top
                : f.left - lp.leftMargin - lp.insets.left);
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollMainTo(mainOffset() + (activeLayout().isVerticalLayout() ? y : x));
    }

    private boolean canScrollContent() {
        return maxOffset() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = activeLayout().isVerticalLayout() ? e.getY() - lastTouchY : e.getX() - lastTouchX;
                if (canScrollContent() && Math.abs(d) > touchSlop) {
                    dragging = true;
                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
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
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                return canScrollContent();
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(lastTouchX - e.getX());
                int dy = Math.round(lastTouchY - e.getY());
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                dragging = true;
                scrollBy(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return activeLayout().isVerticalLayout() ? contentMain : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return activeLayout().isVerticalLayout() ? getScrollY() : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return activeLayout().isVerticalLayout() ? viewport() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return activeLayout().isVerticalLayout() ? super.computeHorizontalScrollRange() : contentMain;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return activeLayout().isVerticalLayout() ? 0 : getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return activeLayout().isVerticalLayout() ? super.computeHorizontalScrollExtent() : viewport();
    }

    // ---- nested types

    /** Supplies the item views: how many there are, how each is created and how each is bound to its item. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (!observers.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.viewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            holder.itemId = hasStableIds ? getItemId(position) : NO_ID;
            onBindViewHolder(holder, position);
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        private List<AdapterDataObserver> observerSnapshot() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observerSnapshot()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observerSnapshot()) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observerSnapshot()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observerSnapshot()) o.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** Told of every change that an adapter notifies. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** One item's view and the position it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        long itemId = NO_ID;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }

        public final long getItemId() {
            return itemId;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position + "}";
        }
    }

    /** What the recycler view knows while it places its children. */
    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    /** Told when a child view joins or leaves the list. */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** Adds room around items (getItemOffsets) and draws under (onDraw) or over (onDrawOver) them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Layout params of the recycler view's children; they carry the child's holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        /** Where the child goes, within the padding, as last placed. */
        final Rect frame = new Rect();
        /** The room the decorations ask for around the child. */
        final Rect insets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }

        public int getViewLayoutPosition() {
            return holder != null ? holder.getLayoutPosition() : NO_POSITION;
        }

        public int getViewAdapterPosition() {
            return holder != null ? holder.getAdapterPosition() : NO_POSITION;
        }
    }

    /**
     * Places the children. Items go along the layout direction in rows of {@code spanCount} lanes (a list has one),
     * or, for staggered layouts, each into the lane that ends first.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) return new LayoutParams((LayoutParams) lp);
            if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            return new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter a = recyclerView != null ? recyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        public View findViewByPosition(int position) {
            ViewHolder h = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
            return h != null ? h.itemView : null;
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) recyclerView.scrollToPosition(position);
        }

        public void requestLayout() {
            if (recyclerView != null) recyclerView.requestLayout();
        }

        boolean isVerticalLayout() {
            return true;
        }

        boolean isReversed() {
            return false;
        }

        int laneCount() {
            return 1;
        }

        boolean isStaggered() {
            return false;
        }

        int spanSizeOf(int position, View child) {
            return 1;
        }

        /**
         * Measures every child and stores where it goes in its params' frame; returns the content's width and height
         * (without the recycler view's padding).
         */
        int[] placeChildren(RecyclerView rv, int widthSpec, int heightSpec) {
            boolean vertical = isVerticalLayout();
            int crossSpec = vertical ? widthSpec : heightSpec;
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int mainPad = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            boolean crossKnown = MeasureSpec.getMode(crossSpec) != MeasureSpec.UNSPECIFIED;
            int crossRoom = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
            int mainRoom = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
            int lanes = Math.max(1, laneCount());
            int n = rv.getChildCount();

            int laneSize;
            if (crossKnown) {
                laneSize = crossRoom / lanes;
            } else {
                // no room given across: lanes are as wide as the widest child wants
                laneSize = 0;
                for (int i = 0; i < n; i++) {
                    View child = rv.getChildAt(i);
                    measure(child, vertical, -1, mainRoom);
                    laneSize = Math.max(laneSize, crossExtent(child, vertical));
                }
            }

            int contentCross = crossKnown ? crossRoom : laneSize * lanes;
            int contentMain = 0;
            if (isStaggered()) {
                int[] laneEnds = new int[lanes];
                for (int i = 0; i < n; i++) {
                    View child = rv.getChildAt(i);
                    boolean full = spanSizeOf(i, child) >= lanes;
                    if (full) {
                        int start = 0;
                        for (int end : laneEnds) start = Math.max(start, end);
                        measure(child, vertical, laneSize * lanes, mainRoom);
                        int extent = mainExtent(child, vertical);
                        setFrame(child, vertical, start, 0);
                        for (int l = 0; l < lanes; l++) laneEnds[l] = start + extent;
                    } else {
                        int lane = 0;
                        for (int l = 1; l < lanes; l++) if (laneEnds[l] < laneEnds[lane]) lane = l;
                        measure(child, vertical, laneSize, mainRoom);
                        setFrame(child, vertical, laneEnds[lane], lane * laneSize);
                        laneEnds[lane] += mainExtent(child, vertical);
                    }
                }
                for (int end : laneEnds) contentMain = Math.max(contentMain, end);
            } else {
                int rowStart = 0;
                int i = 0;
                while (i < n) {
                    int lane = 0;
                    int rowExtent = 0;
                    int first = i;
                    while (i < n) {
                        View child = rv.getChildAt(i);
                        int span = Math.max(1, Math.min(lanes, spanSizeOf(i, child)));
                        if (lane + span > lanes && i > first) break;
                        measure(child, vertical, laneSize * span, mainRoom);
                        rowExtent = Math.max(rowExtent, mainExtent(child, vertical));
                        setFrame(child, vertical, rowStart, lane * laneSize);
                        lane += span;
                        i++;
                    }
                    rowStart += rowExtent;
                }
                contentMain = rowStart;
            }

            if (isReversed()) {
                for (int i = 0; i < n; i++) {
                    View child = rv.getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    Rect f = lp.frame;
                    if (vertical) {
                        int top = contentMain - f.bottom - lp.bottomMargin - lp.insets.bottom + lp.topMargin + lp.insets.top;
                        f.offsetTo(f.left, top);
                    } else {
                        int left = contentMain - f.right - lp.rightMargin - lp.insets.right + lp.leftMargin + lp.insets.left;
                        f.offsetTo(left, f.top);
                    }
                }
            }
            return vertical ? new int[] {contentCross, contentMain} : new int[] {contentMain, contentCross};
        }

        private static void measure(View child, boolean vertical, int crossRoom, int mainRoom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int hUsed = lp.leftMargin + lp.rightMargin + lp.insets.left + lp.insets.right;
            int vUsed = lp.topMargin + lp.bottomMargin + lp.insets.top + lp.insets.bottom;
            int crossParent = crossRoom < 0
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(crossRoom, MeasureSpec.EXACTLY);
            int mainDim = vertical ? lp.height : lp.width;
            int mainParent = mainRoom >= 0 && mainDim == ViewGroup.LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(mainRoom, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widthSpec = vertical
                    ? getChildMeasureSpec(crossParent, hUsed, lp.width)
                    : getChildMeasureSpec(mainParent, hUsed, lp.width);
            int heightSpec = vertical
                    ? getChildMeasureSpec(mainParent, vUsed, lp.height)
                    : getChildMeasureSpec(crossParent, vUsed, lp.height);
            child.measure(widthSpec, heightSpec);
        }

        private static int mainExtent(View child, boolean vertical) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return vertical
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.insets.top + lp.insets.bottom
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.insets.left + lp.insets.right;
        }

        private static int crossExtent(View child, boolean vertical) {
            return mainExtent(child, !vertical);
        }

        private static void setFrame(View child, boolean vertical, int mainStart, int crossStart) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = (vertical ? crossStart : mainStart) + lp.leftMargin + lp.insets.left;
            int top = (vertical ? mainStart : crossStart) + lp.topMargin + lp.insets.top;
            lp.frame.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
