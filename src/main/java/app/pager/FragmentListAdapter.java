/*
 * Feeds a ViewPager2 from a caller-supplied list of fragment instances. Each fragment's item id is
 * its hashCode, kept in itemIds in list order. createFragment records every id it hands out in
 * createdIds, and containsItem answers from that set, so FragmentStateAdapter counts an id as
 * present only once its fragment has been created.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    /**
     * Item ids at the same indexes as the fragments list.
     */
    private final List itemIds = new ArrayList();
    /**
     * Only grows, since setFragments never removes from it, so ids of fragments from earlier lists
     * still count as contained.
     */
    private final HashSet createdIds = new HashSet();
    List fragments;

    public FragmentListAdapter(FragmentActivity activity, List list) {
        super(activity);
        setFragments(list);
    }

    @Override
    public boolean containsItem(long itemId) {
        // The long is boxed to Long, so the lookup matches the Long values that createFragment
        // stored.
        return this.createdIds.contains(itemId);
    }

    @Override
    public Fragment createFragment(int i) {
        this.createdIds.add((Long) this.itemIds.get(i));
        // Returns the stored instance itself rather than building a new fragment.
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public int getItemCount() {
        List list = this.fragments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return ((Long) this.itemIds.get(i)).longValue();
    }

    // Clears the previous list unless it is the one passed again; item ids are taken from the fragments' hash codes.
    public void setFragments(List list) {
        List oldFragments = this.fragments;
        if (oldFragments != null && oldFragments != list) {
            // The old list object is emptied in place, so a caller still holding it sees it empty.
            oldFragments.clear();
        }
        this.fragments = list;
        this.itemIds.clear();
        for (int i = 0; i < list.size(); i++) {
            // Two fragments with the same hash code get the same item id.
            this.itemIds.add(Long.valueOf((long) ((Fragment) list.get(i)).hashCode()));
        }
        notifyDataSetChanged();
    }
}
