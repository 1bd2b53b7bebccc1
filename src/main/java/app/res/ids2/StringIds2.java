package app.res.ids2;

import com.chat.uikit.R;

public abstract class StringIds2 {
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int placeholderText = R.string.placeholderText;
    public static final int call_record_missed_incoming = R.string.call_record_missed_incoming;
    public static final int call_record_missed_outgoing = R.string.call_record_missed_outgoing;
    public static final int call_record_rejected_incoming = R.string.call_record_rejected_incoming;
    public static final int call_record_rejected_outgoing = R.string.call_record_rejected_outgoing;
    public static final int call_record_cancelled_incoming = R.string.call_record_cancelled_incoming;
    public static final int call_record_cancelled_outgoing = R.string.call_record_cancelled_outgoing;
    public static final int call_record_video_duration = R.string.call_record_video_duration;
    public static final int call_record_voice_duration = R.string.call_record_voice_duration;
    public static final int red_packet_claim_tip_self = R.string.red_packet_claim_tip_self;
    public static final int red_packet_claim_tip_other = R.string.red_packet_claim_tip_other;
    public static final int msg_screenshot = R.string.msg_screenshot;
}
