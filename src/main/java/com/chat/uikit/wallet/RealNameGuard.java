/*
 * Gates wallet actions on real-name status: staff accounts run the action at once, others fetch
 * the wallet account asynchronously and either run the action, show a dialog leading to
 * RealNameActivity, or toast the failure message. Every async callback first checks that the
 * activity is still alive.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;
import app.util.DialogManager;

import com.chat.base.config.AccountManager;
import com.chat.uikit.realname.RealNameActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import app.wallet.WalletRepository;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

/**
 * 实名认证守卫。
 * 员工账号直接放行；其余账号查询钱包账户，未实名则弹窗引导至 RealNameActivity，查询失败时提示错误信息。
 */
public abstract class RealNameGuard {

    public interface VerifiedAction {
        void run();
    }

    /**
     * Verified only when the account exists and its realname_status equals the decoded constant; a
     * null account counts as unverified.
     */
    public static boolean isRealNameVerified(WalletAccount account) {
        return account != null && StringDecoder.decode("").intern().equals(account.realname_status);
    }

    /** 认证通过后执行 action，未通过则弹窗引导。 */
    public static void runIfRealNamed(Activity activity, VerifiedAction action) {
        if (activity == null || activity.isFinishing()) return;
        // Staff skip the network lookup entirely, so the action runs synchronously on the calling
        // thread.
        if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().is_staff == 1) {
            if (action != null) action.run();
            return;
        }
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                // The callback can arrive after the screen closes, so nothing is shown on a
                // finishing activity.
                if (activity.isFinishing()) return;
                if (!isRealNameVerified(account)) {
                    promptRealName(activity);
                    return;
                }
                if (action != null) action.run();
            }

            @Override
            public void onFail(int code, String msg) {
                if (activity.isFinishing()) return;
                ToastUtils.getInstance().showErrorToast(msg);
            }
        });
    }

    static void promptRealName(Activity activity) {
        showRealNameDialog(activity);
    }

    private static void showRealNameDialog(Activity activity) {
        DialogManager.getInstance().showDialog(activity, null,
                activity.getString(StringIds2.realNameDialogMessage), true,
                activity.getString(StringIds2.realNameDialogCancel), activity.getString(StringIds2.realNameDialogConfirm), 0, null,
                index -> {
                    // Index 1 is the confirm button; any other index just dismisses the dialog.
                    if (index == 1) {
                        activity.startActivity(new Intent(activity, RealNameActivity.class));
                    }
                });
    }
}
