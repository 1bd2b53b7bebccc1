/*
 * Plays short wallet sound effects through one lazily created, shared SoundPool, only when the
 * ringer mode is normal. Each effect's first call only loads its sample and stores the returned
 * id; the pool's load-complete listener then plays the loaded sample at volume 0.5, and later
 * calls play the stored id at that effect's own volume. All exceptions are swallowed, so a failure
 * just means silence.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.RawResIds;

/**
 * 钱包模块音效播放器。仅在铃声模式为普通时播放；
 * 每个音效首次调用时只加载，加载完成后播放，之后直接播放。异常统一吞掉。
 */
public abstract class SoundPlayer {
    /**
     * Created on first use by getSoundPool and kept for the life of the process.
     */
    private static SoundPool soundPool;
    /**
     * Zero means not yet loaded; a non-zero value is the sample id returned by SoundPool.load.
     */
    private static int tapSoundId, successSoundId, errorSoundId, alertSoundId, notifySoundId, sendSoundId;

    /**
     * Marks a tap load in progress so repeated taps before the id is stored do not load the sample
     * again; it is never cleared.
     */
    private static boolean tapLoading;

    /**
     * Returns false on any exception or when the service lookup yields null, as well as for silent
     * or vibrate ringer modes.
     */
    private static boolean isSoundEnabled(Context context) {
        try {
            if (!canPlaySound(context)) {
                return false;
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("").intern());
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /** 音效开关，目前始终开启。 */
    public static boolean canPlaySound(Context context) {
        return true;
    }


    public static void playTap(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            // On the first tap the sample is loaded and played by the load-complete listener at
            // 0.5, not at the 0.6 used by later taps.
            if (tapSoundId == 0 && !tapLoading) {
                tapLoading = true;
                tapSoundId = sp.load(ctx, RawResIds.tapSound, 1);
            } else if (tapSoundId != 0) {
                sp.play(tapSoundId, 0.6f, 0.6f, 1, 0, 1.0f);
            }

            Log.d(StringDecoder.decode("").intern(), 
                StringDecoder.decode("").intern());        } catch (Exception ignored) {}
    }

    public static void playSuccess(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            // Unlike playTap, there is no loading flag, so two calls before the id is stored would
            // both load and each play once.
            if (successSoundId == 0) {
                successSoundId = sp.load(ctx, RawResIds.successSound, 1);
            } else {
                sp.play(successSoundId, 0.4f, 0.4f, 1, 0, 1.0f);
            }

            Log.d(StringDecoder.decode("").intern(), 
                StringDecoder.decode("").intern());        } catch (Exception ignored) {}
    }

    public static void playError(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            if (errorSoundId == 0) {
                errorSoundId = sp.load(ctx, RawResIds.errorSound, 1);
            } else {
                sp.play(errorSoundId, 0.5f, 0.5f, 1, 0, 1.0f);
            }
        } catch (Exception ignored) {}
    }

    public static void playAlert(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            if (alertSoundId == 0) {
                alertSoundId = sp.load(ctx, RawResIds.alertSound, 1);
            } else {
                sp.play(alertSoundId, 0.5f, 0.5f, 1, 0, 1.0f);
            }
        } catch (Exception ignored) {}
    }

    public static void playNotify(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            if (notifySoundId == 0) {
                notifySoundId = sp.load(ctx, RawResIds.notifySound, 1);
            } else {
                sp.play(notifySoundId, 0.6f, 0.6f, 1, 0, 1.0f);
            }
        } catch (Exception ignored) {}
    }

    public static void playSend(Context ctx) {
        try {
            if (!isSoundEnabled(ctx)) return;
            SoundPool sp = getSoundPool();
            if (sendSoundId == 0) {
                sendSoundId = sp.load(ctx, RawResIds.sendSound, 1);
            } else {
                sp.play(sendSoundId, 0.5f, 0.5f, 1, 0, 1.0f);
            }
        } catch (Exception ignored) {}
    }

    private static SoundPool getSoundPool() {
        if (soundPool == null) {
            // One simultaneous stream on the music stream type, so a new sound cuts off one still
            // playing.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // 加载完成后立即播放
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                // Status 0 is success; failed loads are not played, though their id stays stored.
                if (status == 0) {
                    try { pool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f); } catch (Exception ignored) {}
                }
            });
        }
        return soundPool;
    }
}
