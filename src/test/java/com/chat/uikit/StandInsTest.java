package com.chat.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The stand-ins of the UI libraries create, bind and show what their callers give them. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(requireContext());
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    public static class HostActivity extends AppCompatActivity {
        ViewPager2 pager;
        SmartRefreshLayout refresh;
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            refresh = new SmartRefreshLayout(this);
            list = new RecyclerView(this);
            refresh.addView(list);
            pager = new ViewPager2(this);
            FrameLayout root = new FrameLayout(this);
            root.addView(pager);
            root.addView(refresh);
            setContentView(root);
            final List<Fragment> pages = new ArrayList<>();
            for (String name : new String[] {"first", "second"}) {
                Bundle args = new Bundle();
                args.putString("name", name);
                Fragment f = new PageFragment();
                f.setArguments(args);
                pages.add(f);
            }
            pager.setAdapter(new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int position) {
                    return pages.get(position);
                }

                @Override
                public int getItemCount() {
                    return pages.size();
                }
            });
        }
    }

    static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void listsPagesAndRefreshWork() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // the pager's current page shows its fragment, and the next one after setCurrentItem
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertNotNull(first);
        assertTrue(first.isResumed());
        assertEquals("first", ((TextView) first.getView()).getText().toString());
        activity.pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Fragment second = activity.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals("second", ((TextView) second.getView()).getText().toString());
        assertTrue(second.getView().isShown());

        // a quick adapter makes one bound child per item, and follows added data
        NameAdapter adapter = new NameAdapter();
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((a, v, position) -> clicked[0] = position);
        activity.list.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.list.setAdapter(adapter);
        adapter.setList(Arrays.asList("a", "b", "c"));
        adapter.addData("d");
        assertEquals(4, activity.list.getChildCount());
        assertEquals("d", ((TextView) activity.list.getChildAt(3).findViewById(android.R.id.text1)).getText().toString());
        activity.list.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        activity.list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.list.layout(0, 0, 400, activity.list.getMeasuredHeight());
        assertEquals(200, activity.list.getChildAt(1).getLeft());
        assertEquals(activity.list.getChildAt(0).getBottom(), activity.list.getChildAt(2).getTop());

        // the refresh layout calls its listener once until finished
        final int[] refreshes = {0};
        activity.refresh.setOnRefreshListener(layout -> refreshes[0]++);
        assertTrue(activity.refresh.autoRefresh());
        assertTrue(!activity.refresh.autoRefresh());
        activity.refresh.finishRefresh();
        assertTrue(activity.refresh.autoRefresh());
        assertEquals(2, refreshes[0]);
    }
}
