// Stand-in for androidx.viewpager2 (not served as a jar here): an adapter whose pages are fragments.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Pages that are fragments: a page's fragment comes from {@link #createFragment} once per item id and is added to the
 * activity's fragment manager with its view in the page's container (once that container is in the window). Fragments
 * whose item id the adapter no longer contains are removed when the data changes.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    private final Map<Long, Fragment> fragments = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        super.setHasStableIds(true);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                removeStaleFragments();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                removeStaleFragments();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                removeStaleFragments();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removeStaleFragments();
            }
        });
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(final FragmentViewHolder holder, int position) {
        final long itemId = getItemId(position);
        Fragment fragment = fragments.get(itemId);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(itemId, fragment);
        }
        final FrameLayout container = holder.getContainer();
        if (container.isAttachedToWindow()) {
            place(fragment, container, itemId);
        } else {
            final Fragment pending = fragment;
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    if (holder.getItemId() == itemId && fragments.get(itemId) == pending) place(pending, container, itemId);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void place(Fragment fragment, FrameLayout container, long itemId) {
        View view = fragment.getView();
        if (fragment.isAdded() && view != null) {
            if (view.getParent() == container) return;
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
            container.removeAllViews();
            container.addView(view);
        } else if (!fragment.isAdded()) {
            container.removeAllViews();
            fragmentManager.beginTransaction().add(container.getId(), fragment, "f" + itemId).commitNow();
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        FrameLayout container = holder.getContainer();
        long itemId = holder.getItemId();
        Fragment fragment = fragments.get(itemId);
        if (fragment != null && !containsItem(itemId)) {
            fragments.remove(itemId);
            if (fragment.isAdded()) fragmentManager.beginTransaction().remove(fragment).commitNow();
        }
        container.removeAllViews();
    }

    private void removeStaleFragments() {
        for (Iterator<Map.Entry<Long, Fragment>> it = fragments.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Fragment> entry = it.next();
            if (!containsItem(entry.getKey())) {
                it.remove();
                if (entry.getValue().isAdded()) fragmentManager.beginTransaction().remove(entry.getValue()).commitNow();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.");
    }
}
