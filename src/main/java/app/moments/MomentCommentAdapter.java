/*
 * Binds MomentComment rows as one colored line made of author, optional reply target, separator
 * and content, plus a delete control shown only on comments written by the logged-in account. Taps
 * on the row and on the delete control go to the OnCommentActionListener, and with no listener set
 * they do nothing.
 */
package app.moments;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import resources.ColorIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AccountManager;
import com.chat.uikit.moments.entity.MomentComment;

public class MomentCommentAdapter extends BaseQuickAdapter {
  private OnCommentActionListener actionListener;

  public interface OnCommentActionListener {
    void onCommentClick(MomentComment comment);

    /**
     * position is the holder's binding adapter position at click time, which is -1 if the holder
     * is no longer bound.
     */
    void onCommentDelete(MomentComment comment, int position);
  }

  public MomentCommentAdapter() {
    super(LayoutIds.itemMomentComment);
  }

  public void setOnCommentActionListener(OnCommentActionListener listener) {
    this.actionListener = listener;
  }

  @Override
  protected void convert(BaseViewHolder holder, Object item) {
    bindComment(holder, (MomentComment) item);
  }

  protected void bindComment(BaseViewHolder helper, MomentComment item) {
    TextView commentView = helper.getView(ViewIds.commentText);
    int nameColor = ContextCompat.getColor(getContext(), ColorIds.nameColor);
    int contentColor = ContextCompat.getColor(getContext(), ColorIds.contentColor);
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    String authorName = item.author_name;
    // Falls back to the uid when the author name is null or empty.
    if (TextUtils.isEmpty(authorName)) authorName = item.uid;
    // The start offset is read before appending, so the name color span covers exactly the author
    // text.
    int authorStart = stringBuilder.length();
    stringBuilder.append(authorName);
    stringBuilder.setSpan(
        new ForegroundColorSpan(nameColor),
        authorStart,
        stringBuilder.length(),
        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    String separator = StringDecoder.decode("").intern();
    // The reply connector and colored reply name are added only when both reply_to_uid and
    // reply_to_name are non-empty. Either way, the same decoded separator then precedes the
    // content.
    if (!TextUtils.isEmpty(item.reply_to_uid) && !TextUtils.isEmpty(item.reply_to_name)) {
      stringBuilder.append(StringDecoder.decode("").intern());
      int replyStart = stringBuilder.length();
      stringBuilder.append(item.reply_to_name);
      stringBuilder.setSpan(
          new ForegroundColorSpan(nameColor),
          replyStart,
          stringBuilder.length(),
          android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      stringBuilder.append(separator);
    } else {
      stringBuilder.append(separator);
    }

    int contentStart = stringBuilder.length();
    // Null content becomes an empty string, so the line still shows the author and separator.
    String content = item.content != null ? item.content : "";
    stringBuilder.append(content);
    stringBuilder.setSpan(
        new ForegroundColorSpan(contentColor),
        contentStart,
        stringBuilder.length(),
        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    commentView.setText(stringBuilder);

    TextView deleteView = helper.getView(ViewIds.deleteText);
    // Only the logged-in user's own comments get a visible delete control and a click listener. On
    // other rows the control is hidden, so a listener left over from recycling cannot be tapped.
    if (TextUtils.equals(item.uid, AccountManager.getInstance().getUid())) {
      deleteView.setVisibility(View.VISIBLE);
      deleteView.setOnClickListener(
          v -> {
            onReplyDeleteClick(item, helper, v);
          });
    } else {
      deleteView.setVisibility(View.GONE);
    }

    helper.itemView.setOnClickListener(
        v -> {
          onCommentItemClick(item, v);
        });
  }

  private void onCommentItemClick(MomentComment comment, View v) {
    if (actionListener != null) {
      actionListener.onCommentClick(comment);
    }
  }

  /**
   * Reports the position read at click time rather than one captured at bind, so it reflects any
   * inserts or removals since the row was bound.
   */
  private void onReplyDeleteClick(MomentComment comment, BaseViewHolder helper, View v) {
    if (actionListener != null) {
      actionListener.onCommentDelete(comment, helper.getBindingAdapterPosition());
    }
  }
}
