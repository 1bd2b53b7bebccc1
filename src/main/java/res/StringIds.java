/*
 * Re-exports seven R.string ids from the uikit module as static int constants under the same
 * names, so callers can reference these strings without importing that R class.
 */
package res;

import com.chat.uikit.R;

public abstract class StringIds {
    public static final int sendFailed = R.string.sendFailed;
    public static final int resendFailed = R.string.resendFailed;
    public static final int videoResendFailed = R.string.videoResendFailed;
    public static final int fileTooLarge = R.string.fileTooLarge;
    public static final int videoTooLarge = R.string.videoTooLarge;
    public static final int uploadFailed = R.string.uploadFailed;
    public static final int videoUploadFailed = R.string.videoUploadFailed;
}
