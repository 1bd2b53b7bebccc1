/*
 * Checks that LiveListActivity shows the rooms registered on the test server through LiveRoutes,
 * and that it shows its empty text instead when there are none.
 */
package com.chat.uikit.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.res.ids2.StringIds2;
import appserver.LiveRoutes;
import appserver.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live list against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void listsTheServersRooms() throws Exception {
        // Rooms are added before the activity is built, so its first load already sees both.
        LiveRoutes.of(test.server).addRoom("Morning");
        LiveRoutes.of(test.server).addRoom("Evening");
        // not laid out: a row takes its initial from a hidden placeholder, empty here (README)
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).create().start().resume().get();
        TestServer.await(() -> activity.wkVBinding.rvList.getAdapter().getItemCount() == 2);
        // Once rows arrive, both the empty text and the loading view are hidden.
        assertEquals(View.GONE, activity.wkVBinding.emptyText.getVisibility());
        assertEquals(View.GONE, activity.wkVBinding.loadingView.getVisibility());
    }

    @Test
    public void showsTheEmptyTextWithoutRooms() throws Exception {
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        // With no rooms, the wait ends when the empty text becomes visible; the text must be
        // live_list_empty and the adapter must hold no rows.
        TestServer.await(() -> activity.wkVBinding.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(StringIds2.live_list_empty), activity.wkVBinding.emptyText.getText().toString());
        assertEquals(0, activity.wkVBinding.rvList.getAdapter().getItemCount());
    }
}
