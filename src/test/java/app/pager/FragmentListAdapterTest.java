/*
 * Drives FragmentListAdapter, a ViewPager2 adapter built from an activity and a fragment list,
 * through setFragments. One case adds to the very list it was given and hands it back, then
 * expects the new count. The other attaches the adapter to a real pager on its third page and
 * swaps in a one-item list, then expects the pager to fall back to page 0.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentListAdapterTest {
    @Test
    public void theSameListHandedAgainKeepsItsFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> fragments = new ArrayList<>(List.of(new Fragment(), new Fragment()));
        FragmentListAdapter adapter = new FragmentListAdapter(activity, fragments);
        // This is the same list object the constructor received; after this add and setFragments
        // the adapter must report 3, not 2.
        fragments.add(new Fragment());
        adapter.setFragments(fragments);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void aShorterListShrinksThePagerShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        FragmentListAdapter adapter = new FragmentListAdapter(activity,
                new ArrayList<>(List.of(new Fragment(), new Fragment(), new Fragment())));
        pager.setAdapter(adapter);
        pager.setCurrentItem(2, false);
        // Idling the main looper lets the pager lay out and settle on page 2 before the list
        // changes, and again afterwards so the shrink takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setFragments(new ArrayList<>(List.of(new Fragment())));
        shadowOf(Looper.getMainLooper()).idle();
        // With one fragment left, index 2 no longer exists, so the current item becomes 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
