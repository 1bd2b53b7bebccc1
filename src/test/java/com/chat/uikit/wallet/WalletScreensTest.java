/*
 * Tests the wallet's repository calls and screens against one AppServer started for the whole
 * class. WalletRoutes points at the base URL that the app's Retrofit actually uses. Results of the
 * asynchronous repository calls are collected into a list through TestServer.into. Each test waits
 * for that list to grow before reading its newest entry. Because the server state carries over
 * between tests, the balance check works from a difference, and the detail screens are given order
 * numbers the test created itself.
 */
package com.chat.uikit.wallet;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.wallet.WalletRepository;

import appserver.AppServer;
import appserver.TestServer;
import appserver.WalletRoutes;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletManualRecharge;

import java.util.ArrayList;
import java.util.List;

import jsonconverter.RetrofitManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet's screens and calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private static WalletRoutes wallet;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiConfig.baseUrl is pointed at the new server before any request. The routes still
        // follow Retrofit's base URL.
        ApiConfig.baseUrl = new AppServer().start().baseUrl();
        // the app builds its retrofit once: a stand-in started by an earlier test class may be the one it talks to
        wallet = WalletRoutes.at(RetrofitManager.getInstance().getRetrofit().baseUrl().toString());
    }

    @Test
    public void accountShowsWhatTheServerBooked() throws Exception {
        List<Object> results = new ArrayList<>();
        WalletRepository.getShared().getWalletAccount(TestServer.into(results));
        await(() -> !results.isEmpty());
        // The balance is read before any booking, because earlier tests on the shared server may
        // have changed it.
        long before = ((WalletAccount) results.get(0)).balance_cents;
        wallet.credit(1234, "recharge", "first");
        wallet.withdraw("Bank", "6222", 234, "reviewing");
        WalletRepository.getShared().getWalletAccount(TestServer.into(results));
        await(() -> results.size() == 2);
        WalletAccount account = (WalletAccount) results.get(1);
        // 1234 cents credited minus 234 withdrawn leaves the balance 1000 cents above where it
        // started.
        assertEquals(before + 1000, account.balance_cents);
        assertTrue(account.balance_yuan.endsWith(".00"));
    }

    @Test
    public void txPasswordIsSetThenChangedOnTheScreen() throws Exception {
        List<Object> results = new ArrayList<>();
        // queryOrder takes a password and its confirmation here, and two digits are refused with
        // status 400.
        WalletRepository.getShared().queryOrder("12", "12", TestServer.into(results));
        await(() -> !results.isEmpty());
        assertEquals("a short password is refused", 400, results.get(0));
        WalletRepository.getShared().queryOrder("123456", "123456", TestServer.into(results));
        await(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof JSONObject);
        // The server now stores 123456, which the screen below must be given as the current
        // password.
        assertEquals("123456", wallet.txPassword());

        TxPasswordActivity activity = Robolectric.buildActivity(TxPasswordActivity.class).setup().get();
        EditText input = activity.findViewById(ViewIds.tx_pwd_edit);
        // Each six-digit entry fills one step: the current password 123456, then the new 654321,
        // then its repeat. After the third entry the screen saves and finishes.
        for (String digits : new String[]{"123456", "654321", "654321"}) {
            input.setText(digits);
        }
        await(activity::isFinishing);
        assertEquals("654321", wallet.txPassword());

        activity = Robolectric.buildActivity(TxPasswordActivity.class).setup().get();
        // Submitting a fresh screen with nothing typed leaves the server with no password at all.
        activity.findViewById(ViewIds.submitButton).performClick();
        await(() -> wallet.txPassword() == null);
    }

    @Test
    public void changeIsRefusedWithoutAPassword() throws Exception {
        TxPasswordActivity activity = Robolectric.buildActivity(TxPasswordActivity.class).setup().get();
        EditText input = activity.findViewById(ViewIds.tx_pwd_edit);
        // With no password stored, the server refuses the change. The screen shows a toast, stays
        // open and empties the input.
        for (String digits : new String[]{"111111", "222222", "222222"}) {
            input.setText(digits);
        }
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNull(wallet.txPassword());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void withdrawDetailShowsTheServersOrder() throws Exception {
        wallet.credit(5000, "recharge", "");
        // withdraw takes 1500 of the 5000 cents credited and returns the order number the screen
        // is given.
        String orderNo = wallet.withdraw("Bank", "62225678", 1500, "reviewing");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawDetailActivity.class).putExtra("", orderNo);
        WithdrawDetailActivity activity = Robolectric.buildActivity(WithdrawDetailActivity.class, intent).setup().get();
        TextView orderView = activity.findViewById(ViewIds.tvOrderNo);
        await(() -> orderView.getText().length() > 0);
        assertEquals(orderNo, orderView.getText().toString());
        // The bank line starts with the bank name passed to withdraw.
        assertTrue(((TextView) activity.findViewById(ViewIds.tvBank)).getText().toString().startsWith("Bank"));

        intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawDetailActivity.class).putExtra("", "missing");
        WithdrawDetailActivity missing = Robolectric.buildActivity(WithdrawDetailActivity.class, intent).setup().get();
        // An unknown order number makes the screen finish instead of showing a detail.
        await(missing::isFinishing);
    }

    @Test
    public void manualRechargeNeedsAChannelAndAnAmount() throws Exception {
        List<Object> results = new ArrayList<>();
        // Before channel C1 exists, the request is refused with 400.
        WalletRepository.getShared().submitManualRecharge("C1", 0L, "k0", TestServer.into(results));
        await(() -> !results.isEmpty());
        assertEquals("no channel yet", 400, results.get(0));
        wallet.addManualChannel("C1", "Bank", "Payee", "6222****1234");
        WalletRepository.getShared().submitManualRecharge("C1", 0L, "k1", TestServer.into(results));
        await(() -> results.size() == 2);
        assertEquals("a zero amount is refused", 400, results.get(1));
        // With the channel in place and a non-zero amount, the reply is the order, carrying the
        // 2500 cents sent.
        WalletRepository.getShared().submitManualRecharge("C1", 2500L, "k2", TestServer.into(results));
        await(() -> results.size() == 3);
        WalletManualRecharge order = (WalletManualRecharge) results.get(2);
        assertEquals(2500, order.amount_cents);

    }

    @Test
    public void rechargeDetailShowsTheServersOrder() throws Exception {
        // recharge books a 2500-cent order paid by card and returns its number.
        String orderNo = wallet.recharge(2500, "card");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeDetailActivity.class).putExtra("", orderNo);
        RechargeDetailActivity activity = Robolectric.buildActivity(RechargeDetailActivity.class, intent).setup().get();
        TextView orderView = activity.findViewById(ViewIds.infoSixthLabelView);
        await(() -> orderView.getText().length() > 0);
        assertEquals(orderNo, orderView.getText().toString());
        assertTrue(((TextView) activity.findViewById(ViewIds.infoFirstLabelView)).getText().toString().contains("card"));

        intent = new Intent(RuntimeEnvironment.getApplication(), RechargeDetailActivity.class).putExtra("", "missing");
        RechargeDetailActivity missing = Robolectric.buildActivity(RechargeDetailActivity.class, intent).setup().get();
        // As with withdrawals, an unknown number makes the screen finish.
        await(missing::isFinishing);
    }

    @Test
    public void rechargeScreenRefusesAnUnreadableAmount() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        EditText amount = activity.findViewById(ViewIds.inputEditText);
        amount.setText("0");
        activity.findViewById(ViewIds.actionButton).performClick();
        // The toast is checked right after the click, with no wait. So the amount 0 is refused on
        // the screen itself, without a server reply.
        assertEquals(activity.getString(StringIds2.invalid_amount), ShadowToast.getTextOfLatestToast());
    }
}
