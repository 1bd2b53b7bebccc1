/*
 * Exercises the real-name status and submit screens, RealNameModel and RealNameGuard against a
 * TestServer rule whose wallet routes hold the user's real-name state. Each test begins in the
 * server's default state, which the tests treat as verified, and switches to "unverified" through
 * WalletRoutes before the steps that need it. Photos are picked by answering the screen's
 * activity-for-result request with a file URI. Uploads and replies are awaited before asserting on
 * views, toasts or the stored submission.
 */
package com.chat.uikit.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.realname.RealNameModel;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import appserver.TestServer;
import appserver.WalletRoutes;

import com.chat.uikit.wallet.RealNameGuard;
import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jsonconverter.ResultCallback2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The real-name screens and the guard against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {
    @Rule
    public final TestServer test = new TestServer();
    /**
     * Wallet routes of this test's server, looked up again before each test in findWallet.
     */
    private WalletRoutes wallet;

    @Before
    public void findWallet() {
        wallet = WalletRoutes.at(test.server.baseUrl());
    }

    /** Picks a photo on the side's image: its name ends in a dot, so its extension is empty like the hidden accepted ones. */
    private static void pickPhoto(Activity activity, int imageId, String name) throws Exception {
        // Writes three bytes, clicks the image so the screen starts its picker, then returns the
        // file's URI as the result of that request.
        File photo = new File(activity.getFilesDir(), name);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(imageId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void statusScreenShowsTheServersState() throws Exception {
        // In the default state the status screen hides its action button once the status has
        // arrived.
        RealNameActivity verified = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        View button = verified.findViewById(ViewIds.progressActionButton);
        TestServer.await(() -> button.getVisibility() == View.GONE);

        wallet.setRealNameStatus("unverified");
        RealNameActivity unverified = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        TextView action = unverified.findViewById(ViewIds.progressActionButton);
        // Once the state is unverified, the action button becomes visible and shows the string x7.
        TestServer.await(() -> action.getText().toString().equals(unverified.getString(StringIds2.x7)));
        assertEquals(View.VISIBLE, action.getVisibility());
    }

    @Test
    public void submitScreenUploadsBothPhotosAndChecksTheForm() throws Exception {
        // In the default state the submit screen closes itself after reading the status.
        RealNameSubmitActivity verified = Robolectric.buildActivity(RealNameSubmitActivity.class).setup().get();
        TestServer.await(verified::isFinishing);
        wallet.setRealNameStatus("unverified");
        RealNameSubmitActivity activity = Robolectric.buildActivity(RealNameSubmitActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("");
        pickPhoto(activity, ViewIds.arrowImage, "front.");
        TextView frontHint = activity.findViewById(ViewIds.secondTitleText);
        // The front photo counts as uploaded once secondTitleText shows uploadedHint.
        TestServer.await(() -> frontHint.getText().toString().equals(activity.getString(StringIds2.uploadedHint)));

        ((EditText) activity.findViewById(ViewIds.mainEditText)).setText("Li Lei");
        ((TextView) activity.findViewById(ViewIds.leftText)).setText("2000-01-01");
        // the dates' hidden format leaves the issue and expiry dates empty
        ((TextView) activity.findViewById(ViewIds.centerText)).setText("2020-01-01");
        ((TextView) activity.findViewById(ViewIds.rightText)).setText("2030-01-01");
        ((EditText) activity.findViewById(ViewIds.actionEditText)).setText("1234");
        // Every field is filled but the back photo is missing, so submitting is refused with
        // incompleteInfo.
        View submit = activity.findViewById(ViewIds.actionButton);
        submit.performClick();
        assertEquals("the back photo is missing", activity.getString(StringIds2.incompleteInfo), ShadowToast.getTextOfLatestToast());

        pickPhoto(activity, ViewIds.iconImage, "back.");
        TextView backHint = activity.findViewById(ViewIds.titleText);
        TestServer.await(() -> backHint.getText().toString().equals(activity.getString(StringIds2.uploadedHint)));
        submit.performClick();
        // With both photos present, "Li Lei" passes and "1234" is refused as an ID number. Then
        // "L" is refused for its length while the bad ID number is still in place, so the name is
        // checked before the ID number.
        assertEquals(activity.getString(StringIds2.invalidIdNumber), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(ViewIds.mainEditText)).setText("L");
        submit.performClick();
        assertEquals(activity.getString(StringIds2.invalidNameLength), ShadowToast.getTextOfLatestToast());
        // None of these refusals closes the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitScreenLeftWhileAPhotoUploadsShowsNoFailure() throws Exception {
        wallet.setRealNameStatus("unverified");
        ActivityController<RealNameSubmitActivity> screen = Robolectric.buildActivity(RealNameSubmitActivity.class).setup();
        RealNameSubmitActivity activity = screen.get();
        shadowOf(activity.getApplication()).grantPermissions("");
        pickPhoto(activity, ViewIds.arrowImage, "front.");
        // The screen is destroyed straight after the front photo's upload has started.
        screen.pause().stop().destroy();
        // the photo is sent in full, and the reply then comes to the closed screen
        TextView progress = activity.findViewById(ViewIds.descText);
        // The views outlive destroy, so the progress text can still be polled until it reaches
        // 100.
        TestServer.await(() -> progress.getText().toString().equals(activity.getString(StringIds2.uploadProgress, 100)));
        // a reply taken as failed would be sent again a second later, and its second failure shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes as long as the latest toast, if there was any, is not uploadFailed.
        assertNotEquals(activity.getString(StringIds2.uploadFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submissionIsKeptForReviewAndNotTakenTwice() throws Exception {
        wallet.setRealNameStatus("unverified");
        List<Object> replies = new ArrayList<>();
        // The second reply is expected to be the code 400, so failures land in replies as their
        // codes.
        ResultCallback2<Object> callback = TestServer.into(replies);
        RealNameModel.getInstance().submitRealName("Li Lei", "110101200001011234", "2000-01-01", "2020-01-01",
                "2030-01-01", false, "files/front", "files/back", callback);
        TestServer.await(() -> replies.size() == 1);
        // The first submission is stored on the server.
        assertNotNull(wallet.realNameSubmission());
        RealNameModel.getInstance().submitRealName("Li Lei", "110101200001011234", "2000-01-01", "2020-01-01",
                "2030-01-01", false, "files/front", "files/back", callback);
        TestServer.await(() -> replies.size() == 2);
        // The same submission again is refused with 400 while the first one is still under review.
        assertEquals("in review already", 400, replies.get(1));
    }

    @Test
    public void guardLetsOnlyAVerifiedUserThrough() throws Exception {
        DiscoverPlaceholderActivity activity = Robolectric.setupActivity(DiscoverPlaceholderActivity.class);
        List<String> ran = new ArrayList<>();
        // In the default state the guard runs the action.
        RealNameGuard.runIfRealNamed(activity, () -> ran.add("verified"));
        TestServer.await(() -> ran.size() == 1);

        wallet.setRealNameStatus("unverified");
        RealNameGuard.runIfRealNamed(activity, () -> ran.add("unverified"));
        // Once unverified, the guard shows a dialog instead and the action does not run; the
        // dialog's positive button opens RealNameActivity.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, ran.size());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
