/*
 * Exercises the security and privacy screens: the settings list, the app lock passcode, the unlock
 * screen, the blacklist, the device list and the login-password change. The server-side account is
 * a UserRoutes on the ServerTestSupport server. Asserts read its setting, blacklist, devices,
 * password and signedIn state as the server's view. Dialog flows work on the most recent dialog:
 * fill types into its EditTexts in layout order and presses the positive button, and step types
 * into a step dialog and presses next. toast reads the latest toast so each refusal can be checked
 * by its message.
 */
package com.chat.uikit.setting;

import static appserver.ServerTestSupport.await;
import static appserver.ServerTestSupport.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.AppLockManager;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import appserver.ServerTestSupport;
import appserver.UserRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.R;
import com.chat.uikit.TabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {
    private UserRoutes account;

    @Before
    public void startServer() throws Exception {
        // Fetched before each test so asserts read the current server's account state.
        account = UserRoutes.of(ServerTestSupport.server());
    }

    /**
     * Runs the activity through setup (create, start, resume) so its views exist.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static AlertDialog alert() {
        // The newest AlertDialog shown in the test; callers rely on it being the one the last
        // click opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click handler run before the caller
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Walks depth-first with children in order, so the fields are collected in layout order.
     */
    private static void inputs(View view, List<EditText> found) {
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) inputs(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Types the texts into the EditTexts of the latest dialog and confirms it. */
    private static void fill(String... texts) {
        AlertDialog dialog = alert();
        List<EditText> found = new ArrayList<>();
        inputs(dialog.getWindow().getDecorView(), found);
        // The i-th text goes into the i-th field found; fields beyond the texts are left as they
        // are.
        for (int i = 0; i < texts.length; i++) found.get(i).setText(texts[i]);
        ok(dialog);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rowsOpenTheirScreensAndTheSearchSwitchIsSaved() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);
        SecurityPrivacyActivity activity = start(SecurityPrivacyActivity.class);
        // rows and screens are parallel arrays: clicking the i-th row must start the i-th
        // activity.
        int[] rows = {ViewIds.listPageFirstRow, ViewIds.listPageSecondRow, ViewIds.listPageThirdRow, ViewIds.listPageFourthRow};
        Class<?>[] screens = {AppLockActivity.class, BlacklistActivity.class, ChangeLoginPwdActivity.class, DeviceListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            later();
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each round sees only its
            // own click's start.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        View toggle = activity.findViewById(ViewIds.listPageToggleSwitch);
        toggle.setPressed(true);
        ((android.widget.CompoundButton) toggle).setChecked(true);
        // Turning the search switch on sends exactly one setting to the server, stored with the
        // value 1.
        await(() -> account.setting.size() == 1);
        assertEquals(1, account.setting.values().iterator().next());
    }

    @Test
    public void appLockCodeIsSetCheckedChangedAndTurnedOff() {
        AppLockActivity activity = start(AppLockActivity.class);
        TextView status = activity.findViewById(ViewIds.statusTv);
        assertEquals(activity.getString(StringIds2.app_lock_status_off), status.getText().toString());

        later();
        activity.findViewById(ViewIds.setLayout).performClick();
        // A five-digit code is refused as invalid even though both entries match.
        fill("12345", "12345");
        assertEquals(activity.getString(StringIds2.app_lock_invalid_passcode), toast());
        later();
        activity.findViewById(ViewIds.setLayout).performClick();
        // A confirmation that differs is refused, and the lock stays off.
        fill("123456", "654321");
        assertEquals(activity.getString(StringIds2.app_lock_passcode_mismatch), toast());
        assertFalse(AppLockManager.isLockEnabled());
        later();
        activity.findViewById(ViewIds.setLayout).performClick();
        // Six matching digits turn the lock on and switch the status text to on.
        fill("123456", "123456");
        assertTrue(AppLockManager.isLockEnabled());
        assertEquals(activity.getString(StringIds2.app_lock_status_on), status.getText().toString());

        later();
        activity.findViewById(ViewIds.changeLayout).performClick();
        // Changing takes the current, new and confirmation codes; a wrong current code is refused.
        fill("000000", "222222", "222222");
        assertEquals(activity.getString(StringIds2.app_lock_wrong_passcode), toast());
        later();
        activity.findViewById(ViewIds.changeLayout).performClick();
        fill("123456", "222222", "222222");
        assertTrue(AppLockManager.verifyPasscode("222222"));
        later();
        activity.findViewById(ViewIds.setLayout).performClick(); // a set code changes only with the current one
        fill("333333", "333333");
        assertEquals(activity.getString(StringIds2.app_lock_wrong_passcode), toast());
        // After the refused set, the code from the change is still the valid one.
        assertTrue(AppLockManager.verifyPasscode("222222"));

        later();
        activity.findViewById(ViewIds.disableLayout).performClick();
        // Turning the lock off takes only the current code.
        fill("222222");
        assertFalse(AppLockManager.isLockEnabled());
        assertEquals(activity.getString(StringIds2.app_lock_status_off), status.getText().toString());
        later();
        activity.findViewById(ViewIds.disableLayout).performClick();
        // Once the lock is off, asking to disable it again only shows the not-enabled toast.
        assertEquals(activity.getString(StringIds2.app_lock_not_enabled), toast());
    }

    @Test
    public void theLockedAppStartsOnTheUnlockScreenWhichTakesTheCodeAndSignsOutAfterTooManyWrongOnes() throws Exception {
        // Saving a passcode turns the lock on before TabActivity starts, so TabActivity redirects
        // to LockActivity.
        AppLockManager.savePasscode("123456");
        ActivityController<TabActivity> launcher = Robolectric.buildActivity(TabActivity.class).setup();
        Activity workplace = launcher.get();
        Intent unlock = shadowOf(workplace).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), unlock.getComponent().getClassName());
        // Built from the redirect intent so LockActivity gets whatever TabActivity put in it.
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, unlock).setup();
        LockActivity activity = lock.get();
        EditText input = activity.findViewById(ViewIds.input_field);
        View submit = activity.findViewById(ViewIds.submit_button);
        // An empty submission asks for the password; after the first wrong code, 4 attempts
        // remain.
        submit.performClick();
        assertEquals(activity.getString(StringIds2.please_input_password), toast());
        input.setText("111111");
        submit.performClick();
        assertEquals(String.format(activity.getString(StringIds2.password_error_remaining), 4), toast());
        input.setText("123456");
        submit.performClick();
        // The correct code finishes LockActivity and leaves the workplace open.
        assertTrue(activity.isFinishing());
        assertFalse(workplace.isFinishing());
        // turned on its side, the unlocked workplace is not locked again
        lock.pause().stop().destroy();
        // recreate rebuilds TabActivity as a configuration change would, and it must start no
        // activity.
        assertNull(shadowOf(launcher.recreate().get()).getNextStartedActivity());

        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        // Signs a user in so that exceeding the attempts has an account to sign out.
        AccountManager.getInstance().saveUserInfo(user);
        LockActivity locked = start(LockActivity.class);
        EditText lockedInput = locked.findViewById(ViewIds.input_field);
        // Submits exactly the maximum number of wrong codes.
        for (int i = 0; i < AppLockManager.getMaxPasswordAttempts(); i++) {
            lockedInput.setText("999999");
            locked.findViewById(ViewIds.submit_button).performClick();
        }
        assertEquals(locked.getString(StringIds2.password_attempts_exceeded), toast());
        // Too many wrong codes clear the local user info, and the server also sees the account
        // signed out.
        assertNull(AccountManager.getInstance().getUserInfo());
        await(() -> !account.signedIn);
    }

    @Test
    public void blacklistAddsAFoundUserAndRemovesIt() throws Exception {
        account.addUser("u2", "Bob", "13800");
        BlacklistActivity activity = start(BlacklistActivity.class);
        TextView header = activity.findViewById(ViewIds.tv_header);
        // The empty-blacklist header text appears once the empty list has loaded from the server.
        await(() -> header.getText().toString().equals(activity.getString(StringIds2.blacklist_empty)));

        activity.findViewById(R.id.titleRightLayout).performClick();
        // A search that matches no user only shows the not-found toast.
        fill("nobody");
        await(() -> activity.getString(StringIds2.blacklist_user_not_found).equals(toast()));

        activity.findViewById(R.id.titleRightLayout).performClick();
        fill("13800");
        // Finding the user by phone number shows a confirmation titled with their name; OK adds
        // them to the blacklist.
        await(() -> alert().isShowing() && shadowOf(alert()).getTitle().toString().equals("Bob"));
        ok(alert());
        RecyclerView list = activity.findViewById(ViewIds.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(account.blacklist.containsKey("u2"));
        // The empty header is hidden once the list has an entry.
        assertEquals(View.GONE, header.getVisibility());

        // Measuring and laying out the list creates the view holder that the click needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Clicking a row asks for confirmation; OK removes the user both from the list and on the
        // server.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ok(alert());
        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(account.blacklist.isEmpty());
    }

    @Test
    public void devicesAreListedAndOthersRemoved() throws Exception {
        // d1 is the device flagged true, which the later toast shows to be the current device.
        account.addDevice("d1", "This phone", "Pixel", true);
        account.addDevice("d2", "Tablet", "Tab", false);
        DeviceListActivity activity = start(DeviceListActivity.class);
        RecyclerView list = activity.findViewById(ViewIds.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The current device at row 0 cannot be removed; another device can, after confirmation.
        assertEquals(activity.getString(StringIds2.cannot_remove_current_device), toast());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ok(alert());
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[d1]", account.devices.keySet().toString());
    }

    /**
     * Fills the input of the newest Dialog and presses its next button; the change-password flow
     * moves through one dialog per step.
     */
    private static void step(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.input)).setText(text);
        dialog.findViewById(ViewIds.next_button).performClick();
    }

    @Test
    public void loginPasswordIsChangedInThreeSteps() throws Exception {
        account.password = "old111";
        ChangeLoginPwdActivity activity = start(ChangeLoginPwdActivity.class);
        // The steps are the old password, the new one and its confirmation; an empty old password
        // is refused at once.
        step("");
        assertEquals(activity.getString(StringIds2.change_pwd_old_empty), toast());
        // The old password is not checked here; it is accepted and the flow moves to the
        // new-password step.
        step("wrong1");
        // The five-character "short" is refused as too short.
        step("short");
        assertEquals(activity.getString(StringIds2.change_pwd_length_error), toast());
        // A new password equal to the old one just entered is refused.
        step("wrong1");
        assertEquals(activity.getString(StringIds2.change_pwd_same_as_old), toast());
        step("new222");
        // A confirmation that differs from new222 is refused.
        step("new333");
        assertEquals(activity.getString(StringIds2.change_pwd_mismatch), toast());
        // Kept so the wait below can notice when a new dialog replaces it.
        Dialog third = ShadowDialog.getLatestDialog();
        // With matching entries the change is sent. Because the old password was wrong, the server
        // keeps old111 and a new dialog restarts at the old-password step.
        step("new222");
        await(() -> ShadowDialog.getLatestDialog() != third);
        assertEquals(activity.getString(StringIds2.change_pwd_step_old_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.step_message)).getText().toString());
        assertEquals("old111", account.password);
        // With the right old password, all three steps pass, the server stores new222 and the
        // activity finishes.
        step("old111");
        step("new222");
        step("new222");
        await(activity::isFinishing);
        assertEquals("new222", account.password);
    }
}
