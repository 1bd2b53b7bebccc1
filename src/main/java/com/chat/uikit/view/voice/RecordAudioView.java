package com.chat.uikit.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The hold-to-talk button of the chat input: pressed, it records to the file its listener names; slid up off the
 * button, letting go cancels; let go on it, or at the listener's call, the recording ends.
 */
public class RecordAudioView extends TextView {
    /** The recording's listener: a() slid off the button, b() back on it, c() ended, d() cancelled,
     * e() whether to record now, f() starts it and gives the file's path. */
    public interface a_2 {
        void a();

        void b();

        boolean c();

        boolean d();

        boolean e();

        String f();
    }

    private a_2 listener;
    private boolean recording;
    private boolean offButton;

    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!recording && listener.e()) start();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean off = event.getY() < 0;
                if (recording && off != offButton) {
                    offButton = off;
                    if (off) listener.a();
                    else listener.b();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (offButton) cancel();
                else c();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        offButton = false;
        String path = listener.f();
        try {
            AudioRecordManager.getInstance().start(path);
            recording = true;
        } catch (Exception e) {
            AudioRecordManager.getInstance().stop();
            listener.d();
        }
    }

    /** Ends the recording: the listener takes the file. */
    public void c() {
        if (stop()) listener.c();
    }

    private void cancel() {
        if (stop()) listener.d();
    }

    /** Stops a running recording; false when none runs. */
    private boolean stop() {
        if (!recording) return false;
        recording = false;
        AudioRecordManager.getInstance().stop();
        return true;
    }
}
