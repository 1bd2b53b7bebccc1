/*
 * Rather than asserting anything, launches one activity under Robolectric with native graphics
 * against a local AppServer, prints the visible texts of its screen and writes a PNG of it. The
 * flow is: start the server, point ApiConfig at it, build the intent from system properties, set
 * up the activity, idle the main looper for a fixed time, walk the view tree and draw the decor
 * view into a bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.chat.base.config.ApiConfig;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs an activity under Robolectric with the server stand-in, prints the texts its
 * screen shows and writes a PNG of it. -Dstart.activity names the activity (the manifest's launcher when empty),
 * -Dstart.extras gives string extras as key=value pairs split by commas, -Dstart.png the picture's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer().start();
        ApiConfig.baseUrl = server.baseUrl();
        String name = System.getProperty("start.activity", "");
        // With no name the package's launch intent is used; if the manifest has no launcher
        // activity this is null and the next steps throw NullPointerException.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            // Splits each pair at its first '=', so values may contain '=' but not ','; pairs
            // without '=', including the empty default, are skipped, and nothing is trimmed.
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // The component's class must extend Activity, or asSubclass throws ClassCastException.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // A fixed wait of 30 × 100 ms, about 3 s; replies that come later are not on the printed
        // screen or the picture.
        for (int i = 0; i < 30; i++) { // the server's replies come back a little later
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activityClass.getName());
        printTexts(root);
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which an unlaid-out view can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory, and its folder must already
        // exist.
        String png = System.getProperty("start.png", "target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
        // Reached only when every earlier step succeeds.
        server.stop();
    }

    /**
     * Walks the tree depth first in drawing order; a view that is not VISIBLE skips its whole
     * subtree, and empty texts are not printed, while TextView subclasses such as buttons are
     * included.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
