/*
 * Starts the placeholder activity through Robolectric with and without a title extra. It checks
 * the header text and the body text, which comes from the string resources; both tests use the
 * shared start helper.
 */
package com.chat.uikit.workplace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.res.ids2.StringIds2;

import com.chat.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPlaceholderActivityTest {

    /**
     * Runs the activity through create, start and resume with the given intent, so its views are
     * inflated and filled before the test reads them.
     */
    private static DiscoverPlaceholderActivity start(Intent intent) {
        return Robolectric.buildActivity(DiscoverPlaceholderActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenTitleAboveThePlaceholder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverPlaceholderActivity.class);
        // the activity reads its title under the hidden extra key, which is empty here
        intent.putExtra("", "Wallet");
        DiscoverPlaceholderActivity activity = start(intent);
        assertEquals("Wallet", ((TextView) activity.findViewById(R.id.titleCenterTv)).getText().toString());
        // The body always shows the placeholder string resource, whatever title was passed.
        assertEquals(activity.getString(StringIds2.placeholderText),
                ((TextView) activity.findViewById(R.id.contentText)).getText().toString());
    }

    @Test
    public void fallsBackToTheDefaultTitle() {
        // With no extra at all, the header falls back to a string resource instead of staying
        // blank.
        DiscoverPlaceholderActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), DiscoverPlaceholderActivity.class));
        assertEquals(activity.getString(StringIds2.defaultTitle),
                ((TextView) activity.findViewById(R.id.titleCenterTv)).getText().toString());
    }
}
