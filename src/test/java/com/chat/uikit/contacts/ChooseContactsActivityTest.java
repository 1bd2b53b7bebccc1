/*
 * Tests the contact chooser against channels saved in WKIM's channel manager. It saves one
 * personal channel with follow 1 and one with follow 0, opens the screen and checks that the
 * second one is not listed. Clicking the first one's row must set RESULT_OK with that channel's id
 * in the result intent.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact chooser lists the friends of the IM store and hands the chosen one's uid back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContactsActivityTest {

    /**
     * Saves a personal channel with the given follow value; the test expects the channel saved
     * with 0 to be left off the list.
     */
    private static void save(String uid, String name, int follow) {
        WKChannel channel = new WKChannel();
        channel.channelID = uid;
        channel.channelType = WKChannelType.PERSONAL;
        channel.channelName = name;
        channel.follow = follow;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
    }

    @Test
    public void chosenFriendComesBack() {
        save("u2", "Bob", 1);
        save("u3", "Stranger", 0);
        ChooseContactsActivity activity = Robolectric.buildActivity(ChooseContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Runs the main looper's pending tasks, so work the screen posted while loading has run
        // before the adapter's data is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<WKChannel> shown = ((BaseQuickAdapter<WKChannel, ?>) list.getAdapter()).getData();
        assertFalse("not a friend", shown.stream().anyMatch(c -> c.channelID.equals("u3")));
        // The row's position is found with indexOf, using the channel read back from the store for
        // that uid.
        int bob = shown.indexOf(WKIM.getInstance().getChannelManager().getChannel("u2", WKChannelType.PERSONAL));
        list.findViewHolderForAdapterPosition(bob).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("u2", shadowOf(activity).getResultIntent().getStringExtra(""));
    }
}
