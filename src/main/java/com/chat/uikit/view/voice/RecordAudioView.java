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
    /** The recording's listener: slid off the button, back on it, ended, cancelled, whether to record now, and the
     * start, which gives the file's path. */
    public interface RecordAudioListener {
        void onSlideOff();

        void onSlideBack();

        boolean onFinish();

        boolean onCancel();

        boolean canRecord();

        String onStart();
    }

    private RecordAudioListener listener;
    private boolean recording;
    private boolean offButton;

    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!recording && listener.canRecord()) start();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean off = event.getY() < 0;
                if (recording && off != offButton) {
                    offButton = off;
                    if (off) listener.onSlideOff();
                    else listener.onSlideBack();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (offButton) cancel();
                else finish();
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
        String path = listener.onStart();
        try {
            AudioRecordManager.getInstance().start(path);
            recording = true;
        } catch (Exception e) {
            AudioRecordManager.getInstance().stop();
            listener.onCancel();
        }
    }

    /** Ends the recording: the listener takes the file. */
    public void finish() {
        if (stop()) listener.onFinish();
    }

    private void cancel() {
        if (stop()) listener.onCancel();
    }

    /** Stops a running recording; false when none runs. */
    private boolean stop() {
        if (!recording) return false;
        recording = false;
        AudioRecordManager.getInstance().stop();
        return true;
    }
}
