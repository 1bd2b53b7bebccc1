/*
 * Routes actions on moments in the search results to their handlers, using the held search
 * activity as the context for dialogs and launched screens. The more button asks for confirmation,
 * and only the positive button calls the model's delete with a callback that holds this handler. A
 * tap on the author opens that user's profile, the comment button opens the detail screen with an
 * extra flag, and a video tap opens the moment's first video.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.util.MomentVideoOpener;

import app.moments.MomentAdapter;

import app.res.ids2.StringIds2;

import com.chat.uikit.moments.entity.Moment;

import moment.MomentModel;

class MomentActionHandler implements MomentAdapter.OnMomentActionListener {
    final MomentSearchActivity activity;

    MomentActionHandler(MomentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreAction(Moment moment) {
        new AlertDialog.Builder(activity)
                .setMessage(StringIds2.deleteMomentConfirm)
                .setPositiveButton(StringIds2.delete, (dialog, which) ->
                        deleteMoment(moment, dialog, which))
                .setNegativeButton(StringIds2.cancel, null)
                .show();
    }

    @Override
    public void onUserClick(Moment moment) {
        Intent intent = new Intent(activity, MomentProfileActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.uid);
        // The author name is always passed as a non-null string, with null replaced by an empty
        // one.
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.author_name == null ? "" : moment.author_name);
        activity.startActivity(intent);
    }

    @Override
    public void onCommentAction(Moment moment) {
        Intent intent = new Intent(activity, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        activity.startActivity(intent);
    }

    @Override
    public void onPlayVideo(Moment moment) {
        MomentVideoOpener.openFirstVideo(activity, moment);
    }

    @Override
    public void onLikeAction(Moment moment) {
    }

    private void deleteMoment(Moment moment, DialogInterface dialog, int which) {
        MomentModel.getInstance().deleteMoment(moment.moment_id,
                new DeleteMomentCallback(this));
    }
}
