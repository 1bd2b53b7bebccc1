/*
 * Builds a swipeable panel of selectable items. Items fetched from the event bus are cut into
 * pages of up to eight, and a ViewPager2 shows each page through GroupRowAdapter. A horizontal
 * RecyclerView holds one boolean indicator per page. A page-change callback moves the set
 * indicator to the page now shown. One shared factory instance is reached through getInstance.
 */
package chat.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import apkmanager.stringen.v1.StringDecoder;

import app.adapters.BooleanHolder;
import app.adapters.GroupRowAdapter;
import app.adapters.SwatchAdapter;
import app.chat.ui.SelectableItem;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import app.util.DisplayUtils;

import bus.EventBus;

import chatcallback.ChatViewCallback;

import com.chat.base.config.AppSession;

import java.util.ArrayList;
import java.util.List;

public class PagedPanelFactory {
    private PagedPanelFactory() {
    }

    /**
     * The holder class is initialized by the JVM only on the first call, so the instance is
     * created lazily and once, without explicit locking.
     */
    public static PagedPanelFactory getInstance() {
        return PagedPanelFactory.InstanceHolder.INSTANCE;
    }

    /**
     * The layout is inflated with a null parent, so the returned root is not attached anywhere and
     * the caller places it. The listener is only passed through to the page adapter.
     */
    public View buildView(final ChatViewCallback callback, final ItemSelectListener listener) {
        View view = LayoutInflater.from(callback.getAdapterHolder()).inflate(StringIds.stringGThird, null);
        final ViewPager2 pager = (ViewPager2) view.findViewById(ViewIds.viewPager);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.indicatorList);
        int savedWidth = AppSession.getPanelWidth();
        int panelWidth;
        // A stored width of zero means no width was saved, so a 280dp default is used.
        if (savedWidth == 0) {
            panelWidth = DisplayUtils.dpToPx(280.0F);
        } else {
            panelWidth = savedWidth;
        }

        // Pages get the panel width minus 23dp; with the default this is about 257dp in pixels.
        final int adjustedWidth = panelWidth - DisplayUtils.dpToPx(23.0F);
        List<SelectableItem> items = (List) EventBus.getInstance().queryAll(StringDecoder.decode("").intern(), callback);
        ArrayList<List<SelectableItem>> groups = new ArrayList();
        List<SelectableItem> currentGroup = new ArrayList();
        int itemCount = items.size();

        // Split the items into pages of at most eight
        for (int i = 0; i < itemCount; ++i) {
            // A full page is closed before the next item is added, so no page holds more than
            // eight and no empty page is made. For example, 20 items give pages of 8, 8 and 4, and
            // exactly 16 give two full pages.
            if (currentGroup.size() == 8) {
                groups.add(currentGroup);
                currentGroup = new ArrayList();
            }
            currentGroup.add(items.get(i));
            // The last item closes the final, possibly partial page. With no items the loop never
            // runs and no pages exist.
            if (i == items.size() - 1) {
                groups.add(currentGroup);
            }
        }

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The indicator strip is 10dp wide per page, so three pages give 30dp and zero pages give
        // zero width.
        layoutParams.width = DisplayUtils.dpToPx(groups.size() * 10);
        final GroupRowAdapter groupRowAdapter = new GroupRowAdapter(callback.getAdapterHolder(), groups, adjustedWidth, listener);
        pager.setAdapter(groupRowAdapter);
        pager.setUserInputEnabled(true);
        final SwatchAdapter adapter = new SwatchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(callback.getAdapterHolder(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        List<BooleanHolder> indicators = new ArrayList();

        for (int j = 0; j < groups.size(); ++j) {
            // Only the first indicator starts set, matching the pager's initial page 0.
            indicators.add(new BooleanHolder(j == 0));
        }

        adapter.setList(indicators);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int count = adapter.getData().size();

                boolean selectNew = true;
                int index;
                // Finds the set indicator. If it already matches the new page, nothing is cleared.
                // Otherwise it is cleared, redrawn, and the scan stops. For example, with
                // indicator 0 set and a swipe to page 2, index 0 is cleared, selectNew stays true,
                // and index 2 is then set.
                for (index = 0; index < count; ++index) {
                    if (adapter.getData().get(index).getValue()) {
                        if (position == index) {
                            selectNew = false;
                            continue;
                        }

                        adapter.getData().get(index).setValue(false);
                        adapter.notifyItemChanged(index);
                        break;
                    }
                }

                // Runs only when the set indicator did not already match the selected page.
                if (selectNew) {
                    adapter.getData().get(position).setValue(true);
                    adapter.notifyItemChanged(position);
                }

            }
        });
        return view;
    }

    private abstract static class InstanceHolder {
        static final PagedPanelFactory INSTANCE = new PagedPanelFactory();
    }

    public interface ItemSelectListener {
        void onSelect(SelectableItem item);
    }
}
