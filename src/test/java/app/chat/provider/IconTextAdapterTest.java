/*
 * Robolectric test of IconTextAdapter. Given icon-and-label pairs, it must bind a holder to the
 * pair at the holder's position and report a tap on the holder's container by that position.
 */
package app.chat.provider;

import static org.junit.Assert.assertEquals;

import android.util.Pair;
import android.widget.FrameLayout;

import app.res.ids2.DrawableIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconTextAdapterTest {

    @Test
    public void showsEachIconWithItsTextAndReportsTheTappedOne() {
        IconTextAdapter adapter = new IconTextAdapter(RuntimeEnvironment.getApplication(),
                List.of(Pair.create(DrawableIds.ic_file, "Copy"), Pair.create(DrawableIds.ic_file, "Favourite")));
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(tapped::add);
        adapter.setCompact(true);
        IconTextAdapter.ItemHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 picks the second pair, "Favourite", which the label check and the tap
        // report both rely on.
        adapter.bindViewHolder(holder, 1);

        assertEquals("Favourite", holder.getLabel().getText().toString());
        // In compact mode the label's width is -2, ViewGroup.LayoutParams.WRAP_CONTENT.
        assertEquals(-2, holder.getLabel().getLayoutParams().width);
        holder.getContainer().performClick();
        assertEquals(List.of(1), tapped);
    }
}
