/*
 * Checks the word-list sync against a fresh local server for each test. Two words are set up, and
 * a bus listener records each notification. A fetch while signed out leaves the list empty. After
 * a user is saved, opening a chat screen syncs both words and notifies once. Adding a third word
 * and fetching brings the stored maximum version to 3, and a further fetch with nothing newer adds
 * no notification.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.store.ChannelListDb;

import appserver.ChatSyncRoutes;
import appserver.TestServer;

import bus.EventBus;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.enity.ProhibitWord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list that ChannelListModel syncs through MessageSyncApi as the chat opens: only for a signed-in user, only what came later. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListModelTest {
    @Rule
    public TestServer server = new TestServer();

    private static List<String> words() {
        List<String> words = new ArrayList<>();
        // Items come back untyped and are cast to read their text, so any other item type would
        // throw here.
        for (Object word : ChannelListModel.Companion.getInstance().getList()) words.add(((ProhibitWord) word).content);
        return words;
    }

    @Test
    public void signedInUserSyncsTheWordsVersionByVersion() throws Exception {
        ChatSyncRoutes routes = ChatSyncRoutes.of(server.server);
        routes.addWord("spam");
        routes.addWord("scam");
        List<Object> told = new ArrayList<>();
        EventBus.getInstance().register("", data -> {
            told.add(data);
            return null;
        });

        ChannelListModel.Companion.getInstance().fetchList();
        // The condition already holds, so this only waits until no request is still running and
        // its reply has been delivered.
        TestServer.await(() -> true);
        assertTrue("signed out, nothing is synced", words().isEmpty());

        UserInfoEntity user = new UserInfoEntity();
        user.uid = "sync";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
        // opening the chat syncs them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "alice");
        // Only setup's side effect matters here, so the built activity is not kept.
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        TestServer.await(() -> words().size() == 2);
        assertEquals(List.of("spam", "scam"), words());
        assertEquals(1, told.size());

        routes.addWord("fraud");
        ChannelListModel.Companion.getInstance().fetchList();
        TestServer.await(() -> words().size() == 3);
        assertEquals(3, ChannelListDb.Companion.getInstance().getMaxVersion());
        // Nothing is newer than version 3 now, so this fetch must leave the notification count at
        // 2.
        ChannelListModel.Companion.getInstance().fetchList();
        TestServer.await(() -> true);
        assertEquals("nothing later: nothing new is told", 2, told.size());
    }
}
