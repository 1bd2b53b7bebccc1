/*
 * Checks four utilities with small worked inputs. The first is a recursive directory size and its
 * formatting. The others are same-local-date comparison of timestamps, pixel-to-centimetre
 * conversion from the display's dots per inch, and the folder a saved JPEG lands in. The date test
 * swaps the JVM default time zone and restores it in a finally block, so later tests see the
 * original zone even if an assertion fails. The display test writes straight into the shared
 * static display metrics.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes exactly the given number of zero bytes, so the sizes summed by the directory walk are
     * known in advance.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void cacheSizeCountsNestedFilesAndPicksTheUnit() throws IOException {
        write(folder.newFile("a"), 1000);
        File sub = folder.newFolder("sub");
        write(new File(sub, "b"), 536);
        // 1000 bytes at the top plus 536 in the subfolder gives 1536, so the walk has to descend
        // into subdirectories.
        assertEquals(1536, CacheUtils.getDirSize(folder.getRoot()));
        // 512 stays as a plain count with one decimal. 1536 is 1536 / 1024 = 1.50 with two
        // decimals, and 3 × 1024 × 1024 formats as 3.00.
        assertEquals("512.0", CacheUtils.formatSize(512));
        assertEquals("1.50", CacheUtils.formatSize(1536));
        assertEquals("3.00", CacheUtils.formatSize(3 * 1024 * 1024));
    }

    @Test
    public void withinOneDayMeansTheSameLocalDate() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2026, Calendar.MARCH, 3, 23, 30, 0);
            long lateEvening = calendar.getTimeInMillis();
            calendar.set(2026, Calendar.MARCH, 3, 0, 10, 0);
            long earlyMorning = calendar.getTimeInMillis();
            calendar.set(2026, Calendar.MARCH, 4, 0, 10, 0);
            long nextMorning = calendar.getTimeInMillis();
            // The late-evening and early-morning times are almost 23 and a half hours apart but
            // share a calendar day in the fixed zone, so they count as within one day. The next
            // pair is only 40 minutes apart across midnight, so it must be false.
            assertTrue(DateUtils.getInstance().isWithinOneDay(lateEvening, earlyMorning));
            assertFalse(DateUtils.getInstance().isWithinOneDay(nextMorning, lateEvening));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void pixelsAreCentimetresAtTheScreensDotsPerInch() {
        DisplayUtils.displayMetrics.xdpi = 160f;
        DisplayUtils.displayMetrics.ydpi = 320f;
        // 160 px at 160 dpi on x is one inch, 2.54 cm. With the flag false the 320 ydpi applies,
        // so the same 160 px is half an inch, 1.27 cm.
        assertEquals(2.54f, DisplayUtils.pxToCm(160f, true), 0.001f);
        assertEquals(1.27f, DisplayUtils.pxToCm(160f, false), 0.001f);
    }

    @Test
    public void eachSavedBitmapGoesIntoTheFolderItNames() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Each call names a different folder, and the saved file's parent must carry that name, so
        // the folder is not fixed by the first call.
        assertEquals("first", new File(FileStore.getInstance().saveBitmapAsJpeg("first", bitmap)).getParentFile().getName());
        assertEquals("second", new File(FileStore.getInstance().saveBitmapAsJpeg("second", bitmap)).getParentFile().getName());
    }
}
