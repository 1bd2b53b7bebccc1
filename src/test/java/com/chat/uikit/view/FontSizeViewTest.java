package com.chat.uikit.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FontSizeViewTest {

    /** A view of this width, laid out and drawn, that tells the sizes picked into the list. */
    private static FontSizeView laidOut(int width, List<Integer> picked) {
        FontSizeView view = new FontSizeView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, width, 200);
        view.draw(new Canvas(Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888)));
        view.setChangeCallbackListener(picked::add);
        return view;
    }

    @Test
    public void releasingTheThumbNearAStepPicksThatSize() {
        List<Integer> picked = new ArrayList<>();
        FontSizeView view = laidOut(700, picked);

        // seven steps, 90px apart from the 35px padding: 3 is at 305
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 290, 100, 0));
        view.setDefaultPosition(4);
        assertEquals(List.of(3, 4), picked);
    }

    @Test
    public void releasingTheThumbAtTheEdgeOfANarrowViewPicksTheFirstSize() {
        List<Integer> picked = new ArrayList<>();
        FontSizeView view = laidOut(300, picked);

        // seven steps, 32px apart from the 35px padding: 3 is at 131, and the edge is 35px from step 0
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 131, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 100, 0));
        assertEquals(List.of(3, 0), picked);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAPaddingAttributeTheThumbIsDrawn() {
        FontSizeView view = new FontSizeView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 700, 200);
        Bitmap bitmap = Bitmap.createBitmap(700, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // the thumb sits on step 1, at 35 + 90 = 125, a white circle of the padding's radius
        assertEquals(Color.WHITE, bitmap.getPixel(140, 100));
    }
}
