/*
 * Opens a red packet's detail screen for a packet created on the test server and waits for the
 * sender name and greeting to show. It then claims the packet through the button and tries again
 * through WalletRepository to see the repeat refused. u1 is saved as the signed-in account before
 * the screen starts, and the claim is checked against that account's balance.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.res.ids2.ViewIds;
import app.wallet.WalletRepository;

import appserver.TestServer;
import appserver.WalletRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A red packet's detail screen: shown from the server stand-in, claimed once, its share booked into the account. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDetailActivityTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void claimingTakesAShareOnce() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);
        WalletRoutes wallet = WalletRoutes.at(test.server.baseUrl());
        // The test expects one claim to add 100 to the balance, a third of the 300 spread over 3
        // shares.
        String packetId = wallet.redPacket("u2", "Bob", "g1", "group", 300, 3, "luck").getString("packet_id");
        // The screen reads its packet id under the empty key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailActivity.class).putExtra("", packetId);
        RedPacketDetailActivity activity = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
        TextView claim = activity.findViewById(ViewIds.claimBtn);
        TestServer.await(() -> "Bob".contentEquals(((TextView) activity.findViewById(ViewIds.senderNameTv)).getText()));
        assertEquals("luck", ((TextView) activity.findViewById(ViewIds.greetingTv)).getText().toString());

        claim.performClick();
        TestServer.await(() -> wallet.balance() == 100);
        TestServer.await(() -> activity.findViewById(ViewIds.myClaimLayout).getVisibility() == View.VISIBLE);
        // a second claim is refused by the server: the balance stays
        assertEquals(400, TestServer.call(cb -> WalletRepository.getShared().claimRedPacket(packetId, "again", cb)));
        assertEquals(100, wallet.balance());
    }
}
