/*
 * Gives the uikit module's shared string resource ids under the core package: labels for dialogs
 * and progress, the seven weekday names, and words for the time of day and for relative times.
 */
package core;

import com.chat.uikit.R;

/**
 * The strings the app's screens share: dialog titles and buttons, day names and relative times.
 */
public abstract class CommonStringRes {
    /**
     * Each field holds its R.string id, not the text. Pass it wherever a resource id is taken,
     * such as Context.getString.
     */
    public static final int titleRes = R.string.titleRes;
    public static final int positiveRes = R.string.positiveRes;
    public static final int negativeRes = R.string.negativeRes;
    public static final int dialog_title = R.string.dialog_title;
    public static final int button_cancel = R.string.button_cancel;
    public static final int button_settings = R.string.button_settings;
    public static final int confirm = R.string.confirm;
    public static final int loading = R.string.loading;
    public static final int submitting = R.string.submitting;

    /**
     * One name for each day, from Sunday to Saturday.
     */
    public static final int sunday = R.string.sunday;
    public static final int monday = R.string.monday;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int thursday = R.string.thursday;
    public static final int friday = R.string.friday;
    public static final int saturday = R.string.saturday;

    /**
     * Labels for morning and afternoon, and for how long ago something happened.
     */
    public static final int am = R.string.am;
    public static final int pm = R.string.pm;
    public static final int justNow = R.string.justNow;
    public static final int minutesAgo = R.string.minutesAgo;
    public static final int yesterday = R.string.yesterday;
}
