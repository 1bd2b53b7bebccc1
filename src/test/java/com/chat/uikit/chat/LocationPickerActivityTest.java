/*
 * Tests the location picker opened from the chat screen, with the platform Geocoder replaced by a
 * shadow whose results each test sets. The first test follows the chat's location button to the
 * picker and looks up a name for typed coordinates. It then confirms and feeds the picker's result
 * back to the chat, which must store one location message carrying that address. The second test
 * checks the toasts for an empty search, a search that can't be made and a latitude out of range,
 * and that the picker stays open after them.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import appserver.TestServer;

import com.chat.uikit.R;
import com.chat.uikit.chat.msgmodel.WKLocationContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A place is picked by its coordinates, named by the device's geocoder and sent to the chat as a location message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationPickerActivityTest.DeviceGeocoder.class)
public class LocationPickerActivityTest {

    /** The device's geocoder: it names any point with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so a test assigns it directly without reaching the shadow instance; it starts as
         * an empty list, so a lookup made before a test sets it finds no address.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: every lookup returns this same list.
            return found;
        }
    }

    /**
     * Every picker in these tests is opened through here, so the permission grant always comes
     * before setup().
     */
    private static LocationPickerActivity open(Intent intent) {
        // the location permission goes by a hidden name, which the system refuses unless it is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        return Robolectric.buildActivity(LocationPickerActivity.class, intent).setup().get();
    }

    /**
     * Latitude goes into the field bound as emailInput and longitude into phoneInput; the title
     * bar's right button then confirms the pick.
     */
    private static void pick(LocationPickerActivity picker, String lat, String lng) {
        picker.wkVBinding.emailInput.setText(lat);
        picker.wkVBinding.phoneInput.setText(lng);
        picker.findViewById(R.id.titleRightLayout).performClick();
    }

    @Test
    public void pickedPlaceIsSent() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "frank");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        chat.findViewById(R.id.chatLocation).performClick();
        // The chat starts the picker for a result, and this same intent opens the picker here and
        // later routes the picker's answer back to the chat.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        LocationPickerActivity picker = open(request);

        Address cafe = new Address(Locale.US);
        cafe.setAddressLine(0, "Blue Cafe");
        DeviceGeocoder.found = Collections.singletonList(cafe);
        picker.wkVBinding.emailInput.setText("48.85");
        picker.wkVBinding.phoneInput.setText("2.35");
        // submitText asks the geocoder to name the typed coordinates; the name shows up in
        // nameInput only later, hence the wait before reading it.
        picker.wkVBinding.submitText.performClick();
        TestServer.await(() -> picker.wkVBinding.nameInput.length() > 0);
        assertEquals("Blue Cafe", picker.wkVBinding.nameInput.getText().toString());
        // The same coordinates are entered again before confirming, after which the picker must
        // report RESULT_OK and be finishing.
        pick(picker, "48.85", "2.35");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // Hands the picker's result intent to the chat as the answer to its own request, which is
        // what makes the chat store the location message.
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        List<WKMsg> sent = WKIM.getInstance().getMsgManager().getWithChannel("frank", (byte) 1);
        assertEquals(1, sent.size());
        // The stored address is the geocoder's first address line, the same text that filled the
        // name field, not the coordinates.
        assertEquals("Blue Cafe", ((WKLocationContent) sent.get(0).baseContentMsgModel).address);
    }

    @Test
    public void emptySearchFailedSearchAndBadCoordinatesAreRefused() {
        // A bare intent is enough here, since none of these steps hands a result back to a chat.
        LocationPickerActivity picker = open(new Intent());
        // footerText runs the keyword search; with the keyword field still empty it is refused
        // before any request is made.
        picker.wkVBinding.footerText.performClick();
        assertEquals("searchKeywordEmpty", ShadowToast.getTextOfLatestToast());
        // the search's charset and header are hidden names (empty here): the request can't be made
        picker.wkVBinding.remarkInput.setText("cafe");
        picker.wkVBinding.footerText.performClick();
        assertEquals("searchFailed", ShadowToast.getTextOfLatestToast());
        // The search button is enabled again after the failure, so the search can be tried a
        // second time.
        assertTrue(picker.wkVBinding.footerText.isEnabled());
        // Latitude 91 lies outside the range -90 to 90, so the pick is refused with a toast and
        // the picker does not finish.
        pick(picker, "91", "2.35");
        assertEquals("invalidCoordinates", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
