/*
 * Exercises the transfer screens against the test server, with u1 signed in before each test. A
 * transfer is created through WalletRoutes, and its order number is passed to the detail screen.
 * open waits until that number is shown, which marks the loaded details. The first test follows
 * one transfer claimed by u1 as payee and one refunded to u1 as payer. The second checks the send
 * screen's balance and amount check, and the server's refusal of the repository call that screen
 * makes.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.wallet.WalletRepository;

import appserver.TestServer;
import appserver.WalletRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Transfers: their detail screen, claimed by the payee or refunded to the payer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    @Rule
    public final TestServer test = new TestServer();
    private WalletRoutes wallet;

    /**
     * Runs before each test, so each test starts with a WalletRoutes client for its own server and
     * u1 as the signed-in account.
     */
    @Before
    public void signIn() {
        wallet = WalletRoutes.at(test.server.baseUrl());
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);
    }

    private static TransferDetailActivity open(String orderNo) throws Exception {
        // the screen's extras share one key: the order number is the one given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferDetailActivity.class).putExtra("", orderNo);
        TransferDetailActivity activity = Robolectric.buildActivity(TransferDetailActivity.class, intent).setup().get();
        // The time text is expected to show the order number once the details load. Waiting here
        // keeps callers from asserting on an empty screen.
        TestServer.await(() -> ((TextView) activity.findViewById(ViewIds.walletSuccessTimeText)).getText().toString().equals(orderNo));
        return activity;
    }

    @Test
    public void payeeClaimsAndPayerRefunds() throws Exception {
        String received = wallet.transfer("u2", "u1", 500, "tea").getString("order_no");
        TransferDetailActivity payee = open(received);
        View claim = payee.findViewById(ViewIds.walletSuccessActionButton);
        // The claim button is shown because u1 is the payee of this transfer.
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        TestServer.await(() -> claim.getVisibility() == View.GONE);
        // Claiming adds the full 500 to u1's balance.
        assertEquals(500, wallet.balance());

        String sent = wallet.transfer("u1", "u2", 300, "").getString("order_no");
        TransferDetailActivity payer = open(sent);
        // As payer, u1 gets no claim button. The refund is started from the title text and
        // confirmed with the dialog's positive button.
        assertEquals(View.GONE, payer.findViewById(ViewIds.walletSuccessActionButton).getVisibility());
        payer.findViewById(ViewIds.walletSuccessTitleText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 800 is the 500 already claimed plus the 300 refunded.
        TestServer.await(() -> wallet.balance() == 800);
        // a settled transfer is refused
        payer.findViewById(ViewIds.walletSuccessTitleText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same confirm flow on the refunded transfer produces the server's message as a toast
        // and leaves the balance unchanged.
        TestServer.await(() -> "transfer already settled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(800, wallet.balance());
    }

    @Test
    public void transferShowsTheBalanceChecksTheAmountAndIsRefusedWithoutPayee() throws Exception {
        wallet.credit(5000, "recharge", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class).putExtra("", "u2");
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(ViewIds.infoText);
        // The expected label is built from the same 5000 cents with WalletDisplayUtils, so the
        // test follows the screen's own money format.
        TestServer.await(() -> balance.getText().toString().equals(activity.getString(StringIds2.wallet_balance_label, WalletDisplayUtils.formatAmountCents(5000))));
        // The payee id u2 from the intent is shown as the title.
        assertEquals("u2", ((TextView) activity.findViewById(ViewIds.titleText)).getText().toString());
        // the amount's pattern is hidden (empty), so no typed amount passes
        ((EditText) activity.findViewById(ViewIds.inputAmount)).setText("12.34");
        View send = activity.findViewById(ViewIds.confirmButton);
        assertFalse(send.isEnabled());
        // performClick calls the listener even on a disabled view, which is how the amount tip
        // toast is reached.
        send.performClick();
        TestServer.await(() -> activity.getString(StringIds2.transfer_amount_tip).equals(ShadowToast.getTextOfLatestToast()));

        // the call the screen makes: its payee and amount go under the hidden keys, so the server refuses it
        List<Object> replies = new ArrayList<>();
        WalletRepository.getShared().transferToUser("u2", 1234L, "tea", "123456", "k1", TestServer.into(replies));
        TestServer.await(() -> replies.size() == 1);
        // The collected reply is the status code 400, and the 5000 credited before stays in the
        // balance.
        assertEquals(400, replies.get(0));
        assertEquals(5000, wallet.balance());
    }
}
