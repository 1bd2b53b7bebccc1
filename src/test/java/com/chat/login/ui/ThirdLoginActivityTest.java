/*
 * Exercises ThirdLoginActivity's sign-in flow against a local server reached through UserRoutes. A
 * tap opens WKWebViewActivity on a page keyed by an auth code, and the screen then polls the
 * server for that code's status. open builds a fresh server and activity before each test. poll
 * lets the polling timer run through short sleeps with calls to later on each side. A rise in the
 * toast count is used as the sign that a refusal was reported.
 */
package com.chat.login.ui;

import static appserver.ServerTestSupport.await;
import static appserver.ServerTestSupport.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import appserver.ServerTestSupport;

import bus.EventBus;

import appserver.UserRoutes;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {
    private UserRoutes server;
    private ActivityController<ThirdLoginActivity> screen;
    private ThirdLoginActivity activity;

    @Before
    public void open() throws Exception {
        server = UserRoutes.of(ServerTestSupport.server());
        // The first test waits for the API URL view to become visible with this config flag set to
        // 1.
        server.appConfig.put("can_modify_api_url", 1);
        // the hidden keys are all empty here: no other route may stand where the login actions are
        EventBus.getInstance().registerInGroup("", "", data -> null);
        screen = Robolectric.buildActivity(ThirdLoginActivity.class).setup();
        activity = screen.get();
    }

    /** Taps a sign-in button and returns the auth code of the sign-in page it opens. */
    private String openSignInPage() throws Exception {
        activity.findViewById(R.id.primaryLoginBtn).performClick();
        // The web page starts asynchronously, so the test waits until an activity is queued before
        // taking it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("");
        assertTrue(url.startsWith(ApiConfig.baseUrl));
        // The URL is the API base followed directly by the auth code, so cutting off the base
        // leaves the code.
        return url.substring(ApiConfig.baseUrl.length());
    }

    /** Lets the polling timer tick a few times. */
    private static void poll() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // Five rounds of 50 ms sleeps, with later run before and after each one, give the
            // timer about a quarter of a second.
            later();
            Thread.sleep(50);
            later();
        }
    }

    @Test
    public void finishesOnceTheSignInServiceReportsTheUserSignedIn() throws Exception {
        await(() -> activity.findViewById(R.id.apiUrlView).getVisibility() == View.VISIBLE);
        String authCode = openSignInPage();
        // A freshly issued code is stored on the server with status 0, before anyone signs in with
        // it.
        assertEquals(Integer.valueOf(0), server.authCodes.get(authCode));
        poll();
        // Polls that still find status 0 must leave the screen open.
        assertFalse(activity.isFinishing());
        server.signInWith(authCode);
        // Up to 20 more rounds, ending early once the activity finishes, allow for the poll
        // interval.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) poll();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedAuthCodeStopsThePolling() throws Exception {
        String authCode = openSignInPage();
        // Removing the code makes the server refuse it, and the next checks must raise the toast
        // count.
        server.authCodes.remove(authCode);
        int toasts = ShadowToast.shownToastCount();
        poll();
        int refused = ShadowToast.shownToastCount();
        assertTrue(refused > toasts);
        // Giving the code a status afterwards must change nothing: the screen stays open and no
        // toast follows, so polling ended at the refusal.
        server.authCodes.put(authCode, 1);
        poll();
        assertFalse(activity.isFinishing());
        assertEquals(refused, ShadowToast.shownToastCount());
    }

    @Test
    public void closingTheScreenStopsThePolling() throws Exception {
        String authCode = openSignInPage();
        // Pausing, stopping and destroying the screen must cancel its polling timer.
        screen.pause().stop().destroy();
        Thread.sleep(200); // a status check already sent has reached the server
        // Running the main looper delivers that late reply before the count is taken, so it isn't
        // mistaken for a new check.
        shadowOf(Looper.getMainLooper()).idle();
        server.authCodes.remove(authCode);
        int toasts = ShadowToast.shownToastCount();
        poll();
        // An unchanged toast count after the code is removed means no status check came back once
        // the screen was gone.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
