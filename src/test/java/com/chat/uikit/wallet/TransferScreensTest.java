package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.res.ids2.ViewIds;

import appserver.TestServer;
import appserver.WalletRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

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
        TestServer.await(() -> ((TextView) activity.findViewById(ViewIds.walletSuccessTimeText)).getText().toString().equals(orderNo));
        return activity;
    }

    @Test
    public void payeeClaimsAndPayerRefunds() throws Exception {
        String received = wallet.transfer("u2", "u1", 500, "tea").getString("order_no");
        TransferDetailActivity payee = open(received);
        View claim = payee.findViewById(ViewIds.walletSuccessActionButton);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        TestServer.await(() -> claim.getVisibility() == View.GONE);
        assertEquals(500, wallet.balance());

        String sent = wallet.transfer("u1", "u2", 300, "").getString("order_no");
        TransferDetailActivity payer = open(sent);
        assertEquals(View.GONE, payer.findViewById(ViewIds.walletSuccessActionButton).getVisibility());
        payer.findViewById(ViewIds.walletSuccessTitleText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> wallet.balance() == 800);
        // a settled transfer is refused
        payer.findViewById(ViewIds.walletSuccessTitleText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "transfer already settled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(800, wallet.balance());
    }
}
