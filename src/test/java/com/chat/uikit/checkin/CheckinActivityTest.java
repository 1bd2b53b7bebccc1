/*
 * Tests the check-in screen against TestServer, which the rule field applies around each test, and
 * tests the calendar day adapter on its own. The first test waits for the button to turn enabled,
 * checks in, and waits for the done label and for one row in the second list. The second test
 * moves the selected day and checks that the adapter reports a change for the newly selected day
 * and then for the day selected before.
 */
package com.chat.uikit.checkin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.CalendarDayAdapter;

import appserver.TestServer;

import checkin.model.CalendarData;

import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check-in screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void checkingInTodayTurnsTheButtonToDone() throws Exception {
        CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.actionButton);
        // The click is made only after the button turns enabled, and its label is checked at that
        // point.
        TestServer.await(() -> button.isEnabled());
        assertEquals(activity.getString(R.string.checkin_now), button.getText().toString());
        button.performClick();
        TestServer.await(() -> button.getText().toString().equals(activity.getString(R.string.checkin_done)));
        // After the check-in the second list is expected to hold exactly one row.
        TestServer.await(() -> ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.secondList)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aNewlySelectedDayRedrawsTheOneSelectedBefore() {
        // The day callback does nothing here: the test watches only change notifications.
        CalendarDayAdapter adapter = new CalendarDayAdapter(day -> { });
        CalendarData month = new CalendarData();
        month.days = new ArrayList<>();
        for (String date : new String[] {"2026-12-01", "2026-12-02", "2026-12-03"}) {
            CalendarData.CalendarDay day = new CalendarData.CalendarDay();
            day.date = date;
            month.days.add(day);
        }
        adapter.setMonth(month);
        // The first selection is made before the observer is registered, so its notifications are
        // not recorded.
        adapter.setSelectedDate("2026-12-03");
        List<Integer> redrawn = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Only the start of each changed range is recorded, so the expected list holds one
                // position per notification.
                redrawn.add(positionStart);
            }
        });
        adapter.setSelectedDate("2026-12-01");
        // Order matters: the new day's position must come first, then the old day's.
        assertEquals(List.of(adapter.findDayPosition("2026-12-01"), adapter.findDayPosition("2026-12-03")), redrawn);
    }
}
