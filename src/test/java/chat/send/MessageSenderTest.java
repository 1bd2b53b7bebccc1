package chat.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules MessageSender's jobs rest on: what may be resent, and how a forwarded content is copied. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    @Test
    public void resendIsRefusedWhenTheFileIsGone() {
        WKImageContent image = new WKImageContent();
        image.localPath = "/no/such/file.png";
        WKMsg msg = new WKMsg();
        msg.channelID = "bob";
        msg.channelType = 1;
        msg.type = image.type;
        msg.baseContentMsgModel = image;
        msg.status = 2;

        MessageSender.getInstance().resend(msg);

        assertEquals(2, msg.status);
        assertTrue(WKIM.getInstance().getMsgManager().getWithChannel("bob", (byte) 1).isEmpty());
        assertEquals("resendFailed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloneKeepsTheContentAndDropsReplyAndMentions() {
        WKCallRecordContent record = new WKCallRecordContent("ended", 1, 75);
        record.mentionAll = 1;
        record.reply = new Object();

        WKCallRecordContent copy = (WKCallRecordContent) MessageSender.cloneContent(record);

        assertNotSame(record, copy);
        assertEquals(21, copy.type);
        assertEquals("ended", copy.result);
        assertEquals(1, copy.callType);
        assertEquals(75, copy.durationSec);
        assertEquals(0, copy.mentionAll);
        assertNull(copy.reply);
    }
}
