/*
 * Carries out the popup menu choices on the detail screen. Delete asks for confirmation, then
 * sends the removal with a DeleteMomentCallback that closes the screen. Forward opens the publish
 * screen with this moment's id. Comment focuses the input and asks the input method service for
 * the keyboard. Like hands off to the activity's toggleLike.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds2;

import moment.MomentModel;

// --- 菜单事件监听 ---
class MomentActionListener implements MomentPopupMenu.MenuListener {
    final MomentDetailActivity activity;
    MomentActionListener(MomentDetailActivity activity) { this.activity = activity; }

    @Override
    public void onDelete() {
        // Nothing is sent until the positive button is pressed; cancel only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(StringIds2.delete_moment_confirm).setPositiveButton(StringIds2.confirm, (d, w) -> deleteMoment(d, w)).setNegativeButton(StringIds2.cancel, null).show();
    }

    private void deleteMoment(DialogInterface dialog, int which) {
        MomentModel.getInstance().deleteMoment(activity.momentId, new DeleteMomentCallback(this));
    }

    @Override
    public void onForward() {
        Intent intent = new Intent(activity, com.chat.uikit.moments.MomentPublishActivity.class);
        // Reads activity.moment directly; the menu is only opened from onLikeClick after its null
        // check on the moment.
        intent.putExtra(StringDecoder._se_v1("").intern(), activity.moment.moment_id);
        activity.startActivity(intent);
    }

    @Override
    public void onComment() {
        activity.wkVBinding.inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder._se_v1("").intern());
        // getSystemService may return null, and the keyboard request is skipped then.
        if (imm != null) imm.showSoftInput(activity.wkVBinding.inputText, 0);
    }

    @Override
    public void onLike() {
        activity.toggleLike();
    }
}
