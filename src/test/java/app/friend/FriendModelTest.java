/*
 * Exercises the friend model's accept, refuse, delete, sync and setting calls against user routes
 * seeded on the shared server. Each test checks the code that every callback reports and what the
 * routes stored. Each callback appends its code to one shared list, and result waits until a code
 * is there and takes the oldest. Every call is therefore checked before the next one is made,
 * which keeps each code paired with its call. Before each test the route helper is built and user
 * u1 is saved as the account.
 */
package app.friend;

import static appserver.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import appserver.ServerTestSupport;
import appserver.UserRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendModelTest {
    private UserRoutes account;
    /**
     * Filled by the callbacks and drained by result in the order the codes arrived.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        account = UserRoutes.of(ServerTestSupport.server());
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);
    }

    /**
     * Blocks through await until at least one code is present, then removes and returns the
     * oldest, so each call's code is read exactly once.
     */
    private int result() throws InterruptedException {
        await(() -> !codes.isEmpty());
        return codes.remove(0);
    }

    @Test
    public void acceptedApplicationSyncsTheNewFriendIntoTheChannels() throws Exception {
        account.addUser("u3", "Carol", "139");
        account.addApply("u3", "hi");
        FriendModel.getInstance().acceptFriend("u3", (code, msg) -> codes.add(code));
        assertEquals(200, result());
        // The channel for u3 is looked up only after syncFriends reports 200, and it must carry
        // the name that was given to addUser.
        FriendModel.getInstance().syncFriends((code, msg) -> codes.add(code));
        assertEquals(200, result());
        assertNotNull(WKIM.getInstance().getChannelManager().getChannel("u3", (byte) 1));
        assertEquals("Carol", WKIM.getInstance().getChannelManager().getChannel("u3", (byte) 1).channelName);

        FriendModel.getInstance().updateSetting("u3", "mute", 1, (code, msg) -> codes.add(code));
        assertEquals(200, result());
        // The routes keep settings per friend, so mute reads back as 1 under u3.
        assertEquals(1, account.friendSettings.get("u3").getIntValue("mute"));
    }

    @Test
    public void applicationsAreRefusedOrDeletedAndUnknownOnesAreRejected() throws Exception {
        account.addUser("u4", "Dan", "137");
        account.addUser("u5", "Eve", "136");
        account.addApply("u4", "");
        account.addApply("u5", "");
        FriendModel.getInstance().refuseFriend("u4", (code, msg) -> codes.add(code));
        assertEquals(200, result());
        // Refusing stores status 2 on the application, and accepting it afterwards gets 400, so a
        // refused application cannot then be accepted.
        assertEquals(2, account.applies.get("u4").getIntValue("status"));
        FriendModel.getInstance().acceptFriend("u4", (code, msg) -> codes.add(code));
        assertEquals(400, result());
        FriendModel.getInstance().deleteApply("u5", (code, msg) -> codes.add(code));
        assertEquals(200, result());
        // Deleting the same application a second time and changing a setting for u5, whose
        // application was never accepted, both get 400.
        FriendModel.getInstance().deleteApply("u5", (code, msg) -> codes.add(code));
        assertEquals(400, result());
        FriendModel.getInstance().updateSetting("u5", "mute", 1, (code, msg) -> codes.add(code));
        assertEquals(400, result());
    }
}
