/*
 * Checks NotifyDispatcher.shouldNotify with messages built by one helper, moving through four
 * states in a single test. A plain message notifies, and then a muted channel, the channel
 * currently open and a saved user each stop it. The cases share the channel store, AppContext's
 * current channel and AccountManager's saved user, so their order matters.
 */
package app.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.push.ReportData;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that keep an incoming message from showing as a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDispatcherTest {
    /**
     * Builds a message whose id suffix and name both come from channelId, so "c2" gives id "m-c2"
     * and name "c2"; url is not set here, and only the open-chat case fills it.
     */
    private static ReportData message(String channelId) {
        ReportData data = new ReportData();
        data.tag = null; // a plain message carries no tag; the recall's tag is the default one
        data.id = "m-" + channelId;
        data.name = channelId;
        data.type = 1;
        data.title = "Ann";
        data.content = "See you at six";
        return data;
    }

    @Test
    public void noNotificationWhenTurnedOffMutedOrInTheOpenChat() {
        assertTrue(NotifyDispatcher.shouldNotify(message("c1")));

        // Channel type 1 is saved with mute set to 1, so the check for a message named c2 finds
        // the channel muted.
        WKChannel muted = new WKChannel("c2", (byte) 1);
        muted.mute = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(muted);
        assertFalse(NotifyDispatcher.shouldNotify(message("c2")));

        ReportData open = message("c3");
        // The message's url and AppContext's current channel must both be c3 for this case to
        // apply.
        open.url = "c3";
        AppContext.getInstance().currentChannelId = "c3";
        assertFalse(NotifyDispatcher.shouldNotify(open));
        // Cleared again so the open channel does not carry into the last case.
        AppContext.getInstance().currentChannelId = null;

        UserInfoEntity user = new UserInfoEntity();
        user.token = "session-1";
        user.setting = new UserInfoSetting();
        // Message c1 notified at the start, and after this user is saved with a new
        // UserInfoSetting the same message returns false, so the saved account's setting decides.
        AccountManager.getInstance().saveUserInfo(user);
        assertFalse(NotifyDispatcher.shouldNotify(message("c1")));
    }
}
