package com.chat.uikit.view.voice;

import android.media.MediaRecorder;

/**
 * Records the voice message's audio to a file, and reports the level that the wave view draws.
 */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private MediaRecorder recorder;
    /** The levels read since the recording started, one byte each (0 to 255): the message's waveform. */
    private final java.io.ByteArrayOutputStream levels = new java.io.ByteArrayOutputStream();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String path) throws Exception {
        stop();
        levels.reset();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public synchronized void stop() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio came in
        }
        recorder.release();
        recorder = null;
    }

    /** The highest level since the last call, 0 when nothing records. */
    public synchronized int getAmplitude() {
        if (recorder == null) return 0;
        int level = recorder.getMaxAmplitude();
        levels.write(level * 255 / 32767);
        return level;
    }

    /** The recording's waveform: the levels read while it went on. */
    public synchronized byte[] getWaveform() {
        return levels.toByteArray();
    }
}
