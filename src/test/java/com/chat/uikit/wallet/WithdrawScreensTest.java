/*
 * Runs the withdraw account and withdraw screens against the test server, with transaction
 * password 123456 set through queryOrder before each test. Actions that need the password open a
 * dialog. clickAndEnterPassword clicks the view, waits for a new dialog and types the digits. The
 * test then waits for a toast, the screen finishing or the server's stored accounts. Server state
 * is read through WalletRoutes, and the repository calls at the end of some tests show the replies
 * that the screens receive.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.wallet.WalletRepository;

import appserver.TestServer;
import appserver.WalletRoutes;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The withdraw screens and their accounts, behind the transaction password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawScreensTest {
    @Rule
    public final TestServer test = new TestServer();
    private WalletRoutes wallet;

    /**
     * Waiting for the single reply makes sure the password is stored before any screen asks for
     * it.
     */
    @Before
    public void setPassword() throws Exception {
        wallet = WalletRoutes.at(test.server.baseUrl());
        List<Object> replies = new ArrayList<>();
        WalletRepository.getShared().queryOrder("123456", "123456", TestServer.into(replies));
        TestServer.await(() -> replies.size() == 1);
    }

    /** Clicks the view, waits for the password dialog and types the password into it. */
    private static void clickAndEnterPassword(Activity activity, int viewId, String password) throws Exception {
        // Remembering the dialog shown before the click lets the wait tell a newly opened dialog
        // from an earlier one that getLatestAlertDialog still returns.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(viewId).performClick();
        // The dialog must also be showing, not just created, before the password is typed into it.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.tx_pwd_edit)).setText(password);
    }

    /**
     * Waits until the latest toast has exactly this text; a toast with any other text keeps it
     * waiting.
     */
    private static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountIsAddedBehindThePassword() throws Exception {
        WithdrawAccountEditActivity activity = Robolectric.buildActivity(WithdrawAccountEditActivity.class).setup().get();
        // With the fields still empty, the save is refused with the incompleteInfo toast before
        // any password dialog appears.
        activity.findViewById(ViewIds.btn_save).performClick();
        awaitToast(activity.getString(StringIds2.incompleteInfo));
        // The same text goes into all four fields, which is enough for the save to pass the
        // completeness check.
        for (int id : new int[]{ViewIds.et_name, ViewIds.et_email, ViewIds.et_phone, ViewIds.et_note}) {
            ((EditText) activity.findViewById(id)).setText("Li Lei");
        }
        clickAndEnterPassword(activity, ViewIds.btn_save, "111111");
        // 111111 is not the password set before the test, so the server refuses the save and
        // stores nothing.
        awaitToast("wrong transaction password");
        clickAndEnterPassword(activity, ViewIds.btn_save, "123456");
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(StringIds2.accountSaved), ShadowToast.getTextOfLatestToast());
        // After the right password, exactly one account exists on the server.
        assertEquals(1, wallet.withdrawAccounts().size());
    }

    @Test
    public void savedAccountIsUpdatedAndDeleted() throws Exception {
        String id = wallet.addAccount("Bank", "6222").getString("account_id");
        // the screen's extras share one key: the account's id is the one given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawAccountEditActivity.class).putExtra("", id);
        // The screen loads the saved account, so only the email field is changed before saving.
        WithdrawAccountEditActivity activity = Robolectric.buildActivity(WithdrawAccountEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(ViewIds.et_email)).setText("Bank");
        clickAndEnterPassword(activity, ViewIds.btn_save, "123456");
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(StringIds2.accountSaved), ShadowToast.getTextOfLatestToast());

        // A second screen is built from the same intent. Its btn_cancel deletes the account, again
        // behind the password.
        WithdrawAccountEditActivity again = Robolectric.buildActivity(WithdrawAccountEditActivity.class, intent).setup().get();
        clickAndEnterPassword(again, ViewIds.btn_cancel, "123456");
        TestServer.await(again::isFinishing);
        assertEquals(again.getString(StringIds2.deleteSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(wallet.withdrawAccounts().isEmpty());
    }

    @Test
    public void savedAccountIsSavedWithoutRetypingItsBankName() throws Exception {
        String id = wallet.addAccount("Bank", "6222").getString("account_id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawAccountEditActivity.class).putExtra("", id);
        WithdrawAccountEditActivity activity = Robolectric.buildActivity(WithdrawAccountEditActivity.class, intent).setup().get();
        // Saving with no field touched must still pass, with the loaded account supplying the bank
        // name.
        clickAndEnterPassword(activity, ViewIds.btn_save, "123456");
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(StringIds2.accountSaved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountListAddsThroughTheGuardAndDeletesBehindThePassword() throws Exception {
        wallet.addAccount("Bank", "6222");
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        // the list's key is the error's too (both hidden, empty): a reply with accounts reads as a refusal
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The test waits for the edit screen to start, because the start may follow an
        // asynchronous step after the tap.
        activity.findViewById(ViewIds.tv_action).performClick();
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WithdrawAccountEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<Object> replies = new ArrayList<>();
        WalletRepository.getShared().deleteWithdrawAccounts("111111", TestServer.into(replies));
        TestServer.await(() -> replies.size() == 1);
        // A wrong password deletes nothing and returns 400.
        assertEquals(400, replies.get(0));
        // the delete aligns the accounts with the verified real name: the holder of that name stays
        wallet.setRealName("Li Lei");
        JSONObject own = wallet.addAccount("Bank", "6228").fluentPut("holder_name", "Li Lei");
        // With the real name Li Lei set, the right password removes the account without that
        // holder, and only own remains.
        WalletRepository.getShared().deleteWithdrawAccounts("123456", TestServer.into(replies));
        TestServer.await(() -> replies.size() == 2);
        assertEquals(List.of(own), wallet.withdrawAccounts());
    }

    @Test
    public void withdrawShowsTheBalanceTakesThePickedAccountAndChecksTheAmount() throws Exception {
        wallet.credit(5000, "recharge", "");
        String accountId = wallet.addAccount("Bank", "6222").getString("account_id");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The 5000 cents credited show as 50.00 in the title.
        TestServer.await(() -> ((TextView) activity.findViewById(ViewIds.titleText)).getText().toString().contains("50.00"));
        // the saved accounts' list can't be read (its key is the error's), so the account is picked on its screen
        activity.findViewById(ViewIds.mediaFrame).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picked account's id comes back under the empty key, in the result the account screen
        // would return.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("", accountId));
        View next = activity.findViewById(ViewIds.secondaryButton);
        // A picked account enables the next button. Its click moves to the amount step, shown by
        // actionBar turning visible.
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.actionBar).getVisibility());
        // the amount's pattern is hidden (empty), so no typed amount passes the step
        ((EditText) activity.findViewById(ViewIds.inputField)).setText("12.34");
        next.performClick();
        // The amount 12.34 is refused on the screen with the invalidAmount toast.
        assertEquals(activity.getString(StringIds2.invalidAmount), ShadowToast.getTextOfLatestToast());

        // the call the confirm step makes: the password is checked, then the amount, which the hidden keys leave out
        List<Object> replies = new ArrayList<>();
        WalletRepository.getShared().withdraw(accountId, 1234L, "111111", "k1", TestServer.into(replies));
        WalletRepository.getShared().withdraw(accountId, 1234L, "123456", "k2", TestServer.into(replies));
        TestServer.await(() -> replies.size() == 2);
        // Both replies are 400: the first for the wrong password, the second because the amount
        // does not reach the server.
        assertEquals(List.of(400, 400), replies);
        // The one account saved at the start is still the only one after the flow.
        assertTrue(wallet.withdrawAccounts().size() == 1);
    }
}
