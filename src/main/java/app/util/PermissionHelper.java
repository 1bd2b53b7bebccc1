/*
 * Requests runtime permissions through RxPermissions and reports each result to a caller-supplied
 * listener. On denial it also shows a dialog explaining why the permissions are needed. A single
 * shared instance is created lazily by the holder class on the first getInstance call.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import apkmanager.stringen.v1.StringDecoder;

import app.dialog.DialogConfig;
import core.CommonStringRes;

import com.chat.base.utils.rxpermissions.RxPermissions;

public class PermissionHelper {

    public interface PermissionResultListener {
        void onPermissionResult(boolean granted);
        void onSettingsResult(boolean result);
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return PermissionHelper.SingletonHolder.INSTANCE;
    }

    public void requestPermissions(final PermissionResultListener permissionResultListener, final FragmentActivity activity, final String tips, String... permissions) {
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(granted -> {
                    // On denial the dialog is shown and onPermissionResult(false) is called right
                    // away, without waiting for a button. onSettingsResult comes later from the
                    // dialog callback.
                    if (!granted) {
                        DialogManager.getInstance().showDialog(activity,
                                activity.getString(CommonStringRes.titleRes),
                                tips,
                                false,
                                activity.getString(CommonStringRes.positiveRes),
                                activity.getString(CommonStringRes.negativeRes),
                                0,
                                DialogConfig.DEFAULT,
                                index -> {
                                    // Button index 1 starts an intent targeting this package
                                    if (index == 1) {
                                        Intent intent = new Intent();
                                        intent.setAction(StringDecoder.decode("").intern());
                                        intent.setData(Uri.parse(StringDecoder.decode("").intern() + activity.getPackageName()));
                                        activity.startActivity(intent);
                                    }
                                    // Runs for every button press: index 0 reports true, and any
                                    // other index, including 1 after its intent starts, reports
                                    // false.
                                    permissionResultListener.onSettingsResult(index == 0);
                                }
                        );
                    }
                    // Reached for both outcomes, so the listener gets onPermissionResult once for
                    // each value the request emits.
                    permissionResultListener.onPermissionResult(granted);
                });
    }

    private abstract static class SingletonHolder {
        static final PermissionHelper INSTANCE = new PermissionHelper();
    }
}
