/*
 * Drives the chat screen's record button with synthetic touches and checks what reaches the
 * message store. A recorder shadow writes 64 bytes to its output file on stop, so a sent recording
 * has a known file size. The hold helper opens a chat for one channel and makes uploads hand the
 * content back unchanged. It presses the button, lets the given time pass, then moves and releases
 * at a chosen height and reads the channel's messages. A 2.5 s hold is sent as 2 seconds, a 0.5 s
 * hold is dropped with a toast and no file left, and a release above the button sends nothing.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Holding the chat's record button records a voice message, and letting go sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceRecordControllerTest.Microphone.class)
public class VoiceRecordControllerTest {

    /** The device: Robolectric's recorder, leaving some audio in its file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Writes at the path the recorder was given before delegating to the parent's stop, so
            // the file has content once recording ends. A write failure becomes an unchecked
            // exception, since the overridden method declares none.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[64]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.stop();
        }
    }

    /**
     * The same channel id opens the chat and reads back its messages, so each test uses its own
     * channel to keep the results apart.
     */
    private static List<WKMsg> hold(String channel, long millis, float releaseY) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", channel);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // UploadModel stops at the hidden extension mark: here the upload hands the recording back as it was
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener((msg, result) -> result.onUploadResult(true, msg.baseContentMsgModel));
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp, so the durations checked below come only from the
        // looper time advanced between press and release.
        activity.findViewById(R.id.chatRecord).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.findViewById(R.id.voiceRecordPanel).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The move comes before the release at the same height, so a negative height puts the
        // finger above the button before it is let go.
        activity.findViewById(R.id.chatRecord).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, releaseY, 0));
        activity.findViewById(R.id.chatRecord).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, releaseY, 0));
        assertFalse(activity.findViewById(R.id.voiceRecordPanel).isShown());
        return WKIM.getInstance().getMsgManager().getWithChannel(channel, (byte) 1);
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceMessage() {
        List<WKMsg> sent = hold("vera", 2500, 5);
        assertEquals(1, sent.size());
        WKVoiceContent voice = (WKVoiceContent) sent.get(0).baseContentMsgModel;
        // A 2500 ms hold gives 2, so the duration is whole seconds rounded down. The file size of
        // 64 is what the shadow's stop wrote.
        assertEquals(2, voice.seconds);
        assertEquals(64, new File(voice.localPath).length());
    }

    @Test
    public void aRecordingUnderASecondIsDroppedWithItsFile() {
        assertTrue(hold("victor", 500, 5).isEmpty());
        assertEquals("voiceTooShort", ShadowToast.getTextOfLatestToast());
        // The listing is null if the directory does not exist. Both null and empty count as no
        // file left behind.
        File[] left = RuntimeEnvironment.getApplication().getExternalCacheDir().listFiles();
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void aRecordingSlidOffTheButtonIsNotSent() {
        assertTrue(hold("wendy", 2500, -100).isEmpty());
    }
}
