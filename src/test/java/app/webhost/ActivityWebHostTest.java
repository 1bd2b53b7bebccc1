/*
 * Checks that the web host recovers from a lost renderer. After attaching to a plain activity, the
 * host's WebView is the first child of the content view. The test calls the WebView client's
 * renderer-gone callback with a crash detail and lets 500 ms pass on the main looper. It then
 * expects the old view destroyed and exactly one different view in the container.
 */
package app.webhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebHostTest {
    @Test
    public void aPageWhoseRendererIsGoneIsRetriedInANewWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityWebHost(activity).attach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView gone = (WebView) content.getChildAt(0);
        // The detail is built inline because the test needs only a crash flag and a priority to
        // hand the callback.
        shadowOf(gone).getWebViewClient().onRenderProcessGone(gone, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        });
        // Advancing the clock rather than just draining lets any delayed replacement run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(gone).wasDestroyCalled());
        assertEquals(1, content.getChildCount());
        assertNotSame(gone, content.getChildAt(0));
    }
}
