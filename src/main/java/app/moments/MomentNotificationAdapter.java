/*
 * Binds MomentNotification rows: a circular actor avatar, a message chosen from three string
 * formats by kind and filled with the actor, local time, and unread styling driven by is_read.
 */
package app.moments;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.util.DateUtils;
import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.moments.entity.MomentNotification;

import image.UrlModel;

public class MomentNotificationAdapter extends BaseQuickAdapter {

  public MomentNotificationAdapter() {
    super(LayoutIds.itemMomentNotification);
  }

  @Override
  protected void convert(BaseViewHolder holder, Object item) {
    bindNotification(holder, (MomentNotification) item);
  }

  protected void bindNotification(BaseViewHolder helper, MomentNotification item) {
    ImageView avatarView = helper.getView(ViewIds.avatarImage);
    Glide.with(avatarView.getContext())
        .load(new UrlModel(ApiConfig.getAvatarUrl(item.actor_uid), ""))
        .circleCrop()
        .placeholder(DrawableIds.notificationAvatarPlaceholder)
        .error(DrawableIds.notificationAvatarPlaceholder)
        .into(avatarView);

    TextView notificationView = helper.getView(ViewIds.notificationText);
    // Uses the actor uid when the actor name is empty.
    String actor = TextUtils.isEmpty(item.actor_name) ? item.actor_uid : item.actor_name;
    String kind = item.kind;

    // kind is compared with two decoded values. Any other kind uses the default format. The actor
    // is the only format argument.
    int resId;
    if (kind.equals(StringDecoder.decode("").intern())) {
      resId = StringIds.notificationFormatPrimary;
    } else if (kind.equals(StringDecoder.decode("").intern())) {
      resId = StringIds.notificationFormatSecondary;
    } else {
      resId = StringIds.notificationFormatDefault;
    }

    notificationView.setText(getContext().getString(resId, actor));

    int isRead = item.is_read;
    // An is_read value of 0 means unread, which shows bold text and a visible dot. Any other value
    // shows normal text with the dot hidden.
    notificationView.setTypeface(null, isRead == 0 ? Typeface.BOLD : Typeface.NORMAL);

    helper.setText(ViewIds.timeText, DateUtils.toLocalTime(item.created_at));

    View unreadDot = helper.getView(ViewIds.unreadDot);
    unreadDot.setVisibility(item.is_read == 0 ? View.VISIBLE : View.GONE);
  }
}
