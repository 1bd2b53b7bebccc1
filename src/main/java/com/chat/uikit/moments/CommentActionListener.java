/*
 * Handles taps on a comment in the detail screen's comment list. A tap makes that comment the
 * reply target, then retitles and focuses the input box. Delete asks for confirmation first, then
 * sends the removal with the row position, and DeleteCommentCallback drops that row once the
 * server accepts.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.moments.MomentCommentAdapter;

import app.res.ids2.StringIds2;

import com.chat.uikit.moments.entity.MomentComment;

import moment.MomentModel;

// --- 评论点击监听 ---
class CommentActionListener implements MomentCommentAdapter.OnCommentActionListener {
    final MomentDetailActivity activity;
    CommentActionListener(MomentDetailActivity activity) { this.activity = activity; }

    @Override
    public void onCommentClick(MomentComment comment) {
        // sendComment in the activity reads this field for the reply id and receiver uid, and
        // clears it after a successful send.
        activity.replyComment = comment;
        // Falls back to the uid when the author name is null or empty.
        String name = TextUtils.isEmpty(comment.author_name) ? comment.uid : comment.author_name;
        activity.wkVBinding.inputText.setHint(activity.getString(StringIds2.reply_hint, name));
        activity.wkVBinding.inputText.requestFocus();
    }

    @Override
    public void onCommentDelete(MomentComment comment, int position) {
        new AlertDialog.Builder(activity).setMessage(StringIds2.delete_comment_confirm).setPositiveButton(StringIds2.confirm, (d, w) -> deleteComment(comment, position, d, w)).setNegativeButton(StringIds2.cancel, null).show();
    }

    private void deleteComment(MomentComment comment, int position, DialogInterface dialog, int which) {
        MomentModel.getInstance().deleteComment(activity.momentId, comment.comment_id, new DeleteCommentCallback(this, position));
    }
}
