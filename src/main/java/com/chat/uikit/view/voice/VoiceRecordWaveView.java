/*
 * Draws a row of rounded vertical bars showing sound levels, either live from AudioRecordManager
 * or from a stored waveform. startWave resets the levels and starts a main-thread loop that
 * samples the current amplitude every 100 ms, appends it and redraws. stopWave ends the loop and
 * clears the bars. setWaveform replaces the levels with an even sampling of a byte array. All of
 * these share the amplitudes deque, which onDraw reads left to right.
 */
package com.chat.uikit.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

public class VoiceRecordWaveView extends View {
    private static final int BAR_COUNT = 18;
    private static final int SAMPLE_INTERVAL_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float density;
    /**
     * Holds exactly BAR_COUNT values in 0..1 after construction. Resets and setWaveform refill it
     * to 18, and pushAmplitude trims the oldest entries.
     */
    private final ArrayDeque<Float> amplitudes = new ArrayDeque<>();
    /**
     * Posting to the main looper keeps sampling and invalidate on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private final Runnable sampleRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop if running was cleared before this run executed.
            if (!running) {
                return;
            }
            pushAmplitude(AudioRecordManager.getInstance().getAmplitude());
            invalidate();
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    public VoiceRecordWaveView(Context context) {
        this(context, null);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        resetAmplitudes();
    }

    private void pushAmplitude(float amplitude) {
        // Scales by 2.5 and then clamps to 0..1. For example, 0.3 becomes 0.75, and any value from
        // 0.4 up fills the bar.
        float normalized = amplitude * 2.5f;
        normalized = Math.max(0f, Math.min(1f, normalized));
        amplitudes.addLast(normalized);
        // Dropping entries from the front makes the bars scroll left, with the newest on the
        // right.
        while (amplitudes.size() > BAR_COUNT) {
            amplitudes.removeFirst();
        }
    }

    private void resetAmplitudes() {
        amplitudes.clear();
        for (int i = 0; i < BAR_COUNT; i++) {
            amplitudes.add(0f);
        }
    }

    public void startWave() {
        // This guard keeps a second call from starting a second sampling loop.
        if (running) {
            return;
        }
        running = true;
        resetAmplitudes();
        handler.post(sampleRunnable);
    }

    public void stopWave() {
        running = false;
        handler.removeCallbacks(sampleRunnable);
        resetAmplitudes();
        invalidate();
    }

    /** Shows a recording's waveform (its levels, 0 to 255), spread over the bars. */
    public void setWaveform(byte[] levels) {
        amplitudes.clear();
        for (int i = 0; i < BAR_COUNT; i++) {
            // Picks evenly spaced levels rather than averaging them. With 36 levels, bar 5 reads
            // index 5 * 36 / 18 = 10. With fewer levels than bars, indices repeat. & 0xFF turns
            // the signed byte into 0..255 before the division.
            amplitudes.add(levels == null || levels.length == 0 ? 0f : (levels[i * levels.length / BAR_COUNT] & 0xFF) / 255f);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach removes the pending callback, so the loop stops posting for a view
        // that is no longer attached.
        if (running) stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = 4f * density;
        float gap = 4f * density;
        float minHeight = 6f * density;
        // Bars grow from a 6dp minimum up to the full view height. At density 2 and a height of
        // 100px, amplitude 0.5 gives 12 + 0.5 * 88 = 56px.
        float maxExtra = getHeight() - minHeight;
        float totalWidth = barWidth * BAR_COUNT + gap * (BAR_COUNT - 1);
        // The 18 bars and 17 gaps span 140dp and are centred horizontally.
        float startX = (getWidth() - totalWidth) / 2f;
        float centerY = getHeight() / 2f;
        int index = 0;
        for (float amp : amplitudes) {
            float barHeight = minHeight + amp * maxExtra;
            float left = startX + index * (barWidth + gap);
            bounds.set(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f);
            canvas.drawRoundRect(bounds, barWidth / 2f, barWidth / 2f, paint);
            index++;
        }
    }
}
