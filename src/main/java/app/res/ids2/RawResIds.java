/*
 * Repeats the ids of six raw sound resources from uikit's R as constants, each named in camel case
 * after its file, such as send_sound as sendSound.
 */
package app.res.ids2;

import com.chat.uikit.R;

public abstract class RawResIds
{

    // wallet and real-name
    public static final int alertSound = R.raw.alert_sound;
    public static final int errorSound = R.raw.error_sound;
    public static final int notifySound = R.raw.notify_sound;
    public static final int sendSound = R.raw.send_sound;
    public static final int successSound = R.raw.success_sound;
    public static final int tapSound = R.raw.tap_sound;
}
