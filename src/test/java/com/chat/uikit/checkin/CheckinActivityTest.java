package com.chat.uikit.checkin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import appserver.TestServer;

import com.chat.uikit.R;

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
        TestServer.await(() -> button.isEnabled());
        assertEquals(activity.getString(R.string.checkin_now), button.getText().toString());
        button.performClick();
        TestServer.await(() -> button.getText().toString().equals(activity.getString(R.string.checkin_done)));
        TestServer.await(() -> ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.secondList)).getAdapter().getItemCount() == 1);
    }
}
