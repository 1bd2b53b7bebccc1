package com.google.android.gms.cast.framework.media;

import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cast framework's media notification options (play-services-cast-framework is not served): the
 * actions, the compact-view indices, the skip step and the target activity, with the framework's media icons and
 * the strings of res/values/play_services.xml.
 */
public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final long skipStepMs;
    private final String targetActivityClassName;

    NotificationOptions(List<String> actions, int[] compatActionIndices, long skipStepMs, String targetActivityClassName) {
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
    }

    public List<String> getActions() { return actions; }
    public int[] getCompatActionIndices() { return compatActionIndices; }
    public long getSkipStepMs() { return skipStepMs; }
    public String getTargetActivityClassName() { return targetActivityClassName; }

    public int getSmallIconDrawableResId() { return android.R.drawable.ic_media_play; }
    public int getPlayDrawableResId() { return android.R.drawable.ic_media_play; }
    public int getPauseDrawableResId() { return android.R.drawable.ic_media_pause; }
    public int getStopLiveStreamDrawableResId() { return android.R.drawable.ic_media_pause; }
    public int getSkipNextDrawableResId() { return android.R.drawable.ic_media_next; }
    public int getSkipPrevDrawableResId() { return android.R.drawable.ic_media_previous; }
    public int getForwardDrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getForward10DrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getForward30DrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getRewindDrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getRewind10DrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getRewind30DrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getDisconnectDrawableResId() { return android.R.drawable.ic_menu_close_clear_cancel; }

    public int getCastingToDeviceStringResId() { return R.string.cast_casting_to_device; }
    public int getStopLiveStreamTitleResId() { return R.string.cast_stop_live_stream; }
    /** The disconnect action's title. */
    public int zza() { return R.string.cast_disconnect; }
    /** The forward actions' titles: 10 s, 30 s, any other step. */
    public int zzb() { return R.string.cast_forward_10; }
    public int zzc() { return R.string.cast_forward_30; }
    public int zzd() { return R.string.cast_forward; }
    /** The size of the notification's image. */
    public int zze() { return android.R.dimen.notification_large_icon_width; }
    public int zzf() { return R.string.cast_pause; }
    public int zzg() { return R.string.cast_play; }
    /** The rewind actions' titles: 10 s, 30 s, any other step. */
    public int zzh() { return R.string.cast_rewind_10; }
    public int zzi() { return R.string.cast_rewind_30; }
    public int zzj() { return R.string.cast_rewind; }
    public int zzk() { return R.string.cast_skip_next; }
    public int zzl() { return R.string.cast_skip_prev; }
    /** No actions provider in this stand-in: the actions come from the builder. */
    public z0_2 zzm() { return null; }
    /** Whether the media session keeps the skip slots free when there is nothing to skip to. */
    public boolean zzo() { return false; }
    public boolean zzp() { return false; }

    public static class Builder {
        private final List<String> actions = new ArrayList<>();
        private final int[] compatActionIndices = new int[0];
        private long skipStepMs = 30000;
        private final String targetActivityClassName = null;

        public Builder setSkipStepMs(long skipStepMs) {
            this.skipStepMs = skipStepMs;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(actions, compatActionIndices, skipStepMs, targetActivityClassName);
        }
    }
}
