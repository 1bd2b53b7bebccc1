package app.pager;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
        fragments.add(new Fragment());
        adapter.setFragments(fragments);
        assertEquals(3, adapter.getItemCount());
    }
}
