package com.chat.uikit.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontSizeViewTest {

    @Test
    public void releasingTheThumbNearAStepPicksThatSize() {
        FontSizeView view = new FontSizeView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 700, 200);
        view.draw(new Canvas(Bitmap.createBitmap(700, 200, Bitmap.Config.ARGB_8888)));
        List<Integer> picked = new ArrayList<>();
        view.setChangeCallbackListener(picked::add);

        // seven steps, 100px apart from x = 0: 3 is at 300
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 290, 100, 0));
        view.setDefaultPosition(4);
        assertEquals(List.of(3, 4), picked);
    }
}
