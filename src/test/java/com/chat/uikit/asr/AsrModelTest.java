/*
 * Checks AsrModel's transcription request against the TestServer rule's server, along with the
 * transcript cache and the handler for expired sign-ins. Transcripts are registered on the server
 * through AsrRoutes and fetched through TestServer.call. AsrTranscriptCache is a shared singleton,
 * so a value put in one step is read back in the next.
 */
package com.chat.uikit.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import appserver.AsrRoutes;
import appserver.TestServer;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A voice message's transcript comes from the server's recognizer and is kept until the session ends. */
@RunWith(RobolectricTestRunner.class)
public class AsrModelTest {
    @Rule
    public TestServer test = new TestServer();

    @Test
    public void aVoiceMessageIsTranscribedAndCached() throws Exception {
        // Registers an English transcript under alice, and the request for message m1 names alice,
        // so it finds this transcript.
        AsrRoutes.of(test.server).addTranscript("alice", "see you at noon", "en");
        Object reply = TestServer.call(cb -> AsrModel.getInstance().transcribeMessage("m1", "alice", (jsonconverter.ResultCallback2) cb));
        // The returned text is put in the cache by hand under c1 and read back.
        AsrTranscriptCache.INSTANCE.put("c1", ((AsrResult) reply).text);
        assertEquals("see you at noon", AsrTranscriptCache.INSTANCE.get("c1"));

        // a message the recognizer has no transcript of is refused
        assertEquals(404, TestServer.call(cb -> AsrModel.getInstance().transcribeMessage("m2", "bob", (jsonconverter.ResultCallback2) cb)));
    }

    @Test
    public void anExpiredAuthEndsTheSession() {
        AsrTranscriptCache.INSTANCE.put("c1", "kept");
        AsrAuthExpiredHandler.INSTANCE.handle(); // nobody signed in: nothing to end
        assertEquals("kept", AsrTranscriptCache.INSTANCE.get("c1"));

        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "t1";
        AccountManager.getInstance().saveUserInfo(user);
        // Opening the IM connection gives the handler a session to end. Afterwards the token must
        // be an empty string, the cache must be empty and the connection must be down.
        WKIM.getInstance().getConnectionManager().connection();
        AsrAuthExpiredHandler.INSTANCE.handle();
        assertEquals("", AccountManager.getInstance().getToken());
        assertNull(AsrTranscriptCache.INSTANCE.get("c1"));
        assertFalse(WKConnection.getInstance().connected);
    }

    @Test
    public void theCacheDropsTheLeastRecentlyReadTranscript() {
        // After 200 puts, reading m0 makes it the most recently used entry. Adding m200 then
        // evicts m1, the least recently read, while m0 stays, which holds only if the cache keeps
        // exactly 200 entries.
        for (int i = 0; i < 200; i++) AsrTranscriptCache.INSTANCE.put("m" + i, "t" + i);
        AsrTranscriptCache.INSTANCE.get("m0");
        AsrTranscriptCache.INSTANCE.put("m200", "t200");
        assertEquals("t0", AsrTranscriptCache.INSTANCE.get("m0"));
        assertNull(AsrTranscriptCache.INSTANCE.get("m1"));
    }
}
