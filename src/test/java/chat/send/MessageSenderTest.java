/*
 * Checks MessageSender's rules under Robolectric, through a chat activity and the IM SDK's message
 * manager. An image sent from a chat goes to the upload first. A message whose image cannot be
 * sent or resent stays failed and is not stored. cloneContent copies a content field by field.
 * Each case reads its outcome from the message's status, the channel's stored messages, the latest
 * toast text or the error log.
 */
package chat.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import app.upload.UploadModel;

import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The rules MessageSender's jobs rest on: a media file's upload, what may be resent, how a forwarded content is copied. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    @Test
    public void anImageSentInTheChatGoesToTheUploadFirst() throws Exception {
        // The channel id "mia" goes in as the extra under the empty key, and the last assertion
        // reads back that channel's stored messages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "mia");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        WKImageContent image = new WKImageContent();
        // A real temp file, so the local path exists and the send reaches the upload instead of
        // stopping on a missing file.
        image.localPath = File.createTempFile("cat", ".png").getPath();

        chat.sendContent(image);

        // the IM SDK hands it to the upload registered at the start; UploadModel cuts the extension at its hidden mark
        ShadowLog.LogItem stop = ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR && l.throwable != null)
                .reduce((a, b) -> b).get();
        // reduce((a, b) -> b) keeps only the latest error logged with a throwable, so earlier
        // errors in the run don't decide the outcome.
        assertTrue(stop.throwable instanceof StringIndexOutOfBoundsException);
        assertTrue(Arrays.stream(stop.throwable.getStackTrace()).anyMatch(e -> e.getClassName().equals(UploadModel.class.getName())));
        assertEquals("sendFailed", ShadowToast.getTextOfLatestToast());
        // Channel type 1 is passed as a byte for the lookup; an empty list means the failed send
        // was never saved.
        assertTrue(WKIM.getInstance().getMsgManager().getWithChannel("mia", (byte) 1).isEmpty());
    }

    @Test
    public void anImageWhoseFileIsGoneIsNotSent() {
        WKMsg msg = new WKMsg();
        msg.channelID = "nina";
        msg.channelType = 1;
        // No localPath is set on this content, so there is no file behind the image.
        msg.baseContentMsgModel = new WKImageContent();
        // The message type is copied from the content so the two agree.
        msg.type = msg.baseContentMsgModel.type;
        // The upload listener reports success and hands the content back unchanged, so the failure
        // must come from the sender's own check of the image.
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener((m, result) -> result.onUploadResult(true, m.baseContentMsgModel));

        MessageSender.getInstance().sendMessage(msg);

        assertEquals(2, msg.status);
        assertTrue(WKIM.getInstance().getMsgManager().getWithChannel("nina", (byte) 1).isEmpty());
        assertEquals("sendFailed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendIsRefusedWhenTheFileIsGone() {
        WKImageContent image = new WKImageContent();
        image.localPath = "/no/such/file.png";
        WKMsg msg = new WKMsg();
        msg.channelID = "bob";
        msg.channelType = 1;
        msg.type = image.type;
        msg.baseContentMsgModel = image;
        // The message starts at status 2, the state a resend begins from, and the refusal must
        // leave it there.
        msg.status = 2;

        MessageSender.getInstance().resend(msg);

        assertEquals(2, msg.status);
        assertTrue(WKIM.getInstance().getMsgManager().getWithChannel("bob", (byte) 1).isEmpty());
        // The resend path has its own toast text, distinct from the send path's "sendFailed".
        assertEquals("resendFailed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloneKeepsTheContentAndDropsReplyAndMentions() {
        // The three constructor arguments land in result, callType and durationSec, as the
        // assertions on the copy show.
        WKCallRecordContent record = new WKCallRecordContent("ended", 1, 75);
        record.mentionAll = 1;
        // Any object serves as a reply, since the test only checks that it is dropped.
        record.reply = new Object();

        WKCallRecordContent copy = (WKCallRecordContent) MessageSender.cloneContent(record);

        // The copy is a new instance that keeps type 21 and the three call fields, while
        // mentionAll goes back to 0 and reply to null.
        assertNotSame(record, copy);
        assertEquals(21, copy.type);
        assertEquals("ended", copy.result);
        assertEquals(1, copy.callType);
        assertEquals(75, copy.durationSec);
        assertEquals(0, copy.mentionAll);
        assertNull(copy.reply);
    }
}
