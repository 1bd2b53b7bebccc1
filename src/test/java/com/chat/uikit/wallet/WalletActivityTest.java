/*
 * Checks the wallet home screen. The balance credited through WalletRoutes appears in yuan, the
 * icon toggles it between hidden and shown, and two views start the recharge and transaction
 * record screens.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.res.ids2.ViewIds;

import appserver.TestServer;
import appserver.WalletRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's home: the server's balance, hidden and shown again, and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void showsHidesTheBalanceAndOpensItsEntries() throws Exception {
        // 1250 cents reads as 12.50 on the screen.
        WalletRoutes.at(test.server.baseUrl()).credit(1250, "recharge", "test");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = activity.findViewById(ViewIds.detailTitleView);
        TestServer.await(() -> balance.getText().toString().equals("12.50"));

        activity.findViewById(ViewIds.detailIconView).performClick();
        assertEquals("", balance.getText().toString());
        activity.findViewById(ViewIds.detailIconView).performClick();
        assertEquals("12.50", balance.getText().toString());

        activity.findViewById(ViewIds.detailPrimaryButton).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees the one
        // started by the following click.
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(ViewIds.detailLayout).performClick();
        assertEquals(TransactionRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
