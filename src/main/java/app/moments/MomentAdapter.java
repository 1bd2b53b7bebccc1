/*
 * Binds Moment items into feed rows: the avatar, the name, collapsible text, a video cover or a
 * nested image grid, relative time, a popup action menu and a likes-and-comments summary. Taps are
 * forwarded to an OnMomentActionListener, and with no listener set they do nothing. Three
 * collections persist across binds. expandedIds records which long texts are shown in full,
 * likeCache holds fetched liker names per moment, and pendingLikes blocks duplicate like requests.
 * Changes to them call notifyItemChanged, so convert rebinds the affected row. Liker names are
 * fetched lazily through MomentModel.getLikes the first time a row with likes is bound.
 */
package app.moments;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.util.DateUtils;
import app.chat.util.MediaUtils;
import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.moments.MomentImageViewerActivity;
import com.chat.uikit.moments.MomentPopupMenu;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentMedia;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import image.UrlModel;

public class MomentAdapter extends BaseQuickAdapter {
  private OnMomentActionListener actionListener;
  /**
   * Holds the moment_id of each moment whose text is over 140 characters and has been expanded.
   * bindMoment reads it, expandContent adds to it and collapseContent removes from it.
   */
  private final Set expandedIds = new HashSet<>();
  /**
   * Maps moment_id to a LikeState. An entry is used only while its liked value equals the moment's
   * current liked value.
   */
  private final Map likeCache = new HashMap<>();
  /**
   * Holds moment ids whose getLikes request is still in flight, so repeated binds of the same row
   * do not send more requests.
   */
  private final Set pendingLikes = new HashSet<>();

  public interface OnMomentActionListener {
    void onPlayVideo(Moment moment);

    void onUserClick(Moment moment);

    void onLikeAction(Moment moment);

    void onCommentAction(Moment moment);

    void onMoreAction(Moment moment);
  }

  public MomentAdapter() {
    super(LayoutIds.itemMoment);
    // DiffUtil treats two items as the same moment when their moment_id values match. Whether the
    // content changed is left to Moment.equals.
    setDiffCallback(
        new DiffUtil.ItemCallback() {
          @Override
          public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return TextUtils.equals(((Moment) oldItem).moment_id, ((Moment) newItem).moment_id);
          }

          @Override
          public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
          }
        });
  }

  public void setOnMomentActionListener(OnMomentActionListener listener) {
    this.actionListener = listener;
  }

  @Override
  protected void convert(BaseViewHolder holder, Object item) {
    bindMoment(holder, (Moment) item);
  }

  /**
   * Every branch sets visibility and click listeners explicitly, because holders are recycled and
   * state left by a previous moment would otherwise stay visible. The early returns further down
   * leave the comments view untouched once the area that contains it is hidden.
   */
  protected void bindMoment(BaseViewHolder helper, Moment item) {
    // Avatar
    ImageView avatarView = helper.getView(ViewIds.avatarImage);
    // The corner radius is 5dp converted to pixels, so on a density-3 screen the radius is 15px.
    // The same placeholder drawable is used while loading and on error.
    Glide.with(avatarView.getContext())
        .load(new UrlModel(ApiConfig.getAvatarUrl(item.uid), ""))
        .transform(new RoundedCorners(dpToPx(avatarView, 5)))
        .placeholder(DrawableIds.momentAvatarPlaceholder)
        .error(DrawableIds.momentAvatarPlaceholder)
        .into(avatarView);
    avatarView.setOnClickListener(v -> onAvatarClick(item, v));

    // Author name
    String authorName = item.author_name;
    // Falls back to the uid when the author name is null or empty, so the name line is never blank
    // for a moment that has a uid.
    if (TextUtils.isEmpty(authorName)) authorName = item.uid;
    helper.setText(ViewIds.nameText, authorName);
    helper.getView(ViewIds.nameText).setOnClickListener(v -> onNameClick(item, v));

    // Content with collapse
    TextView contentView = helper.getView(ViewIds.contentText);
    // Null content is treated as empty, which hides the text view.
    CharSequence raw = item.content != null ? item.content : "";
    if (TextUtils.isEmpty(raw)) {
      contentView.setVisibility(View.GONE);
      contentView.setOnClickListener(null);
    } else {
      contentView.setVisibility(View.VISIBLE);
      // Text longer than 140 characters that is not in expandedIds shows only its first 140
      // characters plus a decoded suffix, and tapping it expands the text. For example, a
      // 200-character text shows characters 0 to 139.
      if (raw.length() > 140 && !expandedIds.contains(item.moment_id)) {
        contentView.setText(raw.subSequence(0, 140) + StringDecoder.decode("").intern());
        contentView.setOnClickListener(v -> expandContent(item, helper, v));
      } else if (raw.length() > 140) {
        contentView.setText(raw + StringDecoder.decode("").intern());
        contentView.setOnClickListener(v -> collapseContent(item, helper, v));
      } else {
        contentView.setText(raw);
        // The listener is cleared so a recycled view that last showed a long text does not keep
        // the expand or collapse tap.
        contentView.setOnClickListener(null);
      }
    }

    // Images or video
    View videoLayout = helper.getView(ViewIds.videoLayout);
    RecyclerView rvImages = helper.getView(ViewIds.imageRecyclerView);

    // A video moment shows only the video cover and hides the image grid, even if it also carries
    // images.
    if (isVideoMoment(item)) {
      videoLayout.setVisibility(View.VISIBLE);
      rvImages.setVisibility(View.GONE);

      // Video thumbnail
      MomentMedia videoMedia = (item.media != null && !item.media.isEmpty()) ? item.media.get(0) : null;
      String thumbUrl =
          videoMedia != null
                  && !TextUtils.isEmpty(videoMedia.thumb_path)
              ? videoMedia.thumb_path
              : videoMedia != null ? videoMedia.path : "";
      ImageView thumbView = helper.getView(ViewIds.videoThumbImage);
      Glide.with(thumbView.getContext())
          .load(MediaUtils.toMediaModel(thumbUrl))
          .centerCrop()
          .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
          .into(thumbView);

      // Video duration
      int duration = videoMedia != null ? videoMedia.duration : 0;
      String durationText = "";
      if (duration > 0) {
        int minutes = duration / 60;
        int seconds = duration % 60;
        durationText = minutes + StringDecoder.decode("").intern() + String.format(StringDecoder.decode("").intern(), seconds);
      }
      helper.setText(ViewIds.videoDurationText, durationText);

      videoLayout.setOnClickListener(
          v -> {
            onVideoClick(item, v);
          });
    } else {
      videoLayout.setVisibility(View.GONE);
      List images = collectImages(item);
      if (images.isEmpty()) {
        rvImages.setVisibility(View.GONE);
      } else {
        rvImages.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager;
        // A single image uses a 3-column grid where each item spans 2 columns, so the picture
        // takes two thirds of the row width.
        if (images.size() == 1) {
          layoutManager = new GridLayoutManager(getContext(), 3);
          layoutManager.setSpanSizeLookup(
              new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                  return 2;
                }
              });
          rvImages.setLayoutManager(layoutManager);
        } else {
          int spanCount = 3;
          // Two or four images use 2 columns, so four images form a 2x2 block. Any other count
          // uses 3 columns.
          if (images.size() == 2 || images.size() == 4) {
            spanCount = 2;
          }
          layoutManager = new GridLayoutManager(getContext(), spanCount);
          rvImages.setLayoutManager(layoutManager);
        }
        // A new image adapter is created on every bind. The singleImage flag is set before setList
        // so the cells bind with the matching height and scale.
        MomentImageAdapter imageAdapter = new MomentImageAdapter();
        imageAdapter.setSingleImage(images.size() == 1);
        imageAdapter.setList(images);
        // Opens the viewer with the whole image list, starting at the tapped position.
        imageAdapter.setOnItemClickListener(
            (adapter, view, pos) -> {
              openImageViewer(images, adapter, view, pos);
            });
        rvImages.setAdapter(imageAdapter);
      }
    }

    // Timestamp
    helper.setText(ViewIds.timeText, DateUtils.toRelativeTime(item.created_at));

    // Action menu button
    boolean isMyMoment = TextUtils.equals(item.uid, AccountManager.getInstance().getUid());
    View menuButton = helper.getView(ViewIds.menuButton);
    // The menu button opens the action popup through onLikeClick.
    menuButton.setOnClickListener(
        v -> {
          onLikeClick(item, isMyMoment, v);
        });

    // Interaction area (likes + comments)
    View interactionArea = helper.getView(ViewIds.interactionLayout);
    TextView likesView = helper.getView(ViewIds.likesText);
    View divider = helper.getView(ViewIds.divider);
    TextView commentsView = helper.getView(ViewIds.commentsText);

    // The likes line depends on like_count alone, not on whether liker names have been loaded.
    boolean hasLikes = item.like_count > 0;
    List<MomentComment> comments = item.comments != null ? item.comments : new ArrayList<>();
    boolean hasComments = !comments.isEmpty();

    // With neither likes nor comments, the whole interaction area is hidden and binding stops
    // here.
    if (!hasLikes && !hasComments) {
      interactionArea.setVisibility(View.GONE);
      return;
    }

    interactionArea.setVisibility(View.VISIBLE);

    // Likes
    if (hasLikes) {
      likesView.setVisibility(View.VISIBLE);
      bindLikes(helper, item, likesView);
    } else {
      likesView.setVisibility(View.GONE);
    }

    // The divider appears only when both likes and comments are shown.
    divider.setVisibility(hasLikes && hasComments ? View.VISIBLE : View.GONE);

    // Comments
    if (!hasComments) {
      commentsView.setVisibility(View.GONE);
      return;
    }

    commentsView.setVisibility(View.VISIBLE);
    int nameColor = ContextCompat.getColor(getContext(), ColorIds.nameColor);
    int contentColor = ContextCompat.getColor(getContext(), ColorIds.contentColor);
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    // For each comment, the text is the author (name or uid) in nameColor, then, only when both
    // reply_to_uid and reply_to_name are non-empty, a decoded connector and the reply name in
    // nameColor, then a decoded separator and the content in contentColor. Entries are joined by
    // another decoded separator.
    for (int i = 0; i < comments.size(); i++) {
      MomentComment comment = comments.get(i);
      if (stringBuilder.length() > 0) stringBuilder.append(StringDecoder.decode("").intern());

      String commentAuthor = comment.author_name;
      if (TextUtils.isEmpty(commentAuthor)) commentAuthor = comment.uid;
      // The start offset is taken before the append, so the span covers exactly the author text.
      int authorStart = stringBuilder.length();
      stringBuilder.append(commentAuthor);
      stringBuilder.setSpan(
          new ForegroundColorSpan(nameColor),
          authorStart,
          stringBuilder.length(),
          android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      String separator = StringDecoder.decode("").intern();
      if (!TextUtils.isEmpty(comment.reply_to_uid) && !TextUtils.isEmpty(comment.reply_to_name)) {
        stringBuilder.append(StringDecoder.decode("").intern());
        int replyStart = stringBuilder.length();
        stringBuilder.append(comment.reply_to_name);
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
      String commentContent = comment.content != null ? comment.content : "";
      stringBuilder.append(commentContent);
      stringBuilder.setSpan(
          new ForegroundColorSpan(contentColor),
          contentStart,
          stringBuilder.length(),
          android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // When the server count is larger than the number of comments included, a "view all" line
    // formatted with comment_count is appended. For example, 3 comments included out of 10 adds
    // the line with 10.
    if (item.comment_count > comments.size()) {
      stringBuilder.append(StringDecoder.decode("").intern())
          .append(getContext().getString(StringIds.viewAllComments, item.comment_count));
    }

    commentsView.setText(stringBuilder);
  }

  /**
   * Marks the moment as expanded and rebinds the row at the holder's current adapter position.
   */
  private void expandContent(Moment moment, BaseViewHolder helper, View v) {
    expandedIds.add(moment.moment_id);
    notifyItemChanged(helper.getBindingAdapterPosition());
  }

  private void collapseContent(Moment moment, BaseViewHolder helper, View v) {
    expandedIds.remove(moment.moment_id);
    notifyItemChanged(helper.getBindingAdapterPosition());
  }

  private void onAvatarClick(Moment moment, View v) {
    if (actionListener != null) {
      actionListener.onUserClick(moment);
    }
  }

  private void onNameClick(Moment moment, View v) {
    if (actionListener != null) {
      actionListener.onUserClick(moment);
    }
  }

  private void onVideoClick(Moment moment, View v) {
    if (actionListener != null) {
      actionListener.onPlayVideo(moment);
    }
  }

  /**
   * With no listener the menu is not shown. The popup gets the liked state (liked == 1), false,
   * and whether the moment is the user's own. Like maps to onLikeAction, comment to
   * onCommentAction, delete to onMoreAction, and forward does nothing.
   */
  private void onLikeClick(Moment moment, boolean isSelf, View v) {
    if (actionListener == null) {
      return;
    }

    MomentPopupMenu.showPopupMenu(
        v.getContext(),
        v,
        moment.liked == 1,
        false,
        isSelf,
        new MomentPopupMenu.MenuListener() {
          @Override
          public void onLike() {
            actionListener.onLikeAction(moment);
          }

          @Override
          public void onForward() {}

          @Override
          public void onComment() {
            actionListener.onCommentAction(moment);
          }

          @Override
          public void onDelete() {
            actionListener.onMoreAction(moment);
          }
        });
  }

  /**
   * A cache hit renders the stored names at once. Otherwise the view shows a decoded placeholder,
   * one fetch is started, and its callback rebinds the row, which then hits the cache.
   */
  private void bindLikes(BaseViewHolder holder, Moment item, TextView likesView) {
    int nameColor = ContextCompat.getColor(getContext(), ColorIds.nameColor);
    LikeState cached = (LikeState) likeCache.get(item.moment_id);

    // Toggling like changes item.liked, so the cached entry no longer matches and the names are
    // fetched again.
    if (cached != null && cached.liked == item.liked) {
      likesView.setText(buildLikeText(nameColor, cached.likeUsers, item.like_count));
      return;
    }

    likesView.setText(StringDecoder.decode("").intern());

    // A request for this moment is already running, and its callback will rebind the row.
    if (pendingLikes.contains(item.moment_id)) {
      return;
    }

    pendingLikes.add(item.moment_id);
    // Captures liked at request time, so the cached entry records the state it was fetched for. If
    // the user toggles like during the fetch, the mismatch triggers another fetch on the next
    // bind.
    int liked = item.liked;

    MomentModel.getInstance()
        .getLikes(
            item.moment_id,
            new ResultCallback2() {
              @Override
              public void onFail(int code, String msg) {
                // On failure a LikeState with a null list is cached, so buildLikeText shows the
                // count instead of names and the row does not refetch until liked changes.
                pendingLikes.remove(item.moment_id);
                likeCache.put(item.moment_id, new LikeState(liked, null));
                // -1 means the holder is no longer bound, so there is no row to refresh. If the
                // holder was rebound to another moment, the row it now shows is simply rebound.
                int pos = holder.getBindingAdapterPosition();
                if (pos != -1) notifyItemChanged(pos);
              }

              @Override
              public void onSuccess(Object data) {
                handleLikeUsers((List) data);
              }

              public void handleLikeUsers(List users) {
                pendingLikes.remove(item.moment_id);
                // Each liker shows their name, or their uid when the name is empty.
                List names = new ArrayList<>();
                if (users != null) {
                  for (int i = 0; i < users.size(); i++) {
                    MomentLikeUser likeUser = (MomentLikeUser) users.get(i);
                    names.add(
                        TextUtils.isEmpty(likeUser.name) ? likeUser.uid : likeUser.name);
                  }
                }
                likeCache.put(item.moment_id, new LikeState(liked, names));
                int pos = holder.getBindingAdapterPosition();
                if (pos != -1) notifyItemChanged(pos);
              }
            });
  }

  /**
   * Starts with a decoded prefix. A null list appends the like count, so a count of 7 shows the
   * prefix followed by 7. An empty list returns the prefix alone. Otherwise the names are joined
   * by a decoded separator, each in nameColor.
   */
  private SpannableStringBuilder buildLikeText(int nameColor, List users, int likeCount) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(StringDecoder.decode("").intern());

    if (users == null) {
      stringBuilder.append(String.valueOf(likeCount));
      return stringBuilder;
    }

    if (users.isEmpty()) {
      return stringBuilder;
    }

    for (int i = 0; i < users.size(); i++) {
      if (i > 0) stringBuilder.append(StringDecoder.decode("").intern());
      int start = stringBuilder.length();
      stringBuilder.append((CharSequence) users.get(i));
      stringBuilder.setSpan(
          new ForegroundColorSpan(nameColor),
          start,
          stringBuilder.length(),
          android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return stringBuilder;
  }

  /**
   * Collects the paths of media entries whose kind equals a decoded kind string. moment.images is
   * used only when no media entry matched.
   */
  private static List collectImages(Moment moment) {
    List images = new ArrayList<>();
    if (moment.media != null) {
      for (int i = 0; i < moment.media.size(); i++) {
        MomentMedia media = moment.media.get(i);
        if (StringDecoder.decode("").intern().equals(media.kind)) {
          images.add(media.path);
        }
      }
    }
    if (images.isEmpty() && moment.images != null) {
      images.addAll(moment.images);
    }
    return images;
  }

  /**
   * media_kind is checked first. When it does not match, only the first media entry's kind
   * decides.
   */
  private static boolean isVideoMoment(Moment moment) {
    String mediaKind = moment.media_kind;
    String videoKind = StringDecoder.decode("").intern();
    if (videoKind.equals(mediaKind)) {
      return true;
    }
    if (moment.media != null && !moment.media.isEmpty()) {
      return videoKind.equals(moment.media.get(0).kind);
    }
    return false;
  }

  /**
   * The pixel value is truncated toward zero by the int cast.
   */
  private static int dpToPx(View view, float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
  }

  /**
   * Stores the liked value that a fetch was made for, and the names it returned. The list is null
   * when the fetch failed.
   */
  private static class LikeState {
    final int liked;
    final List likeUsers;

    LikeState(int liked, List likeUsers) {
      this.liked = liked;
      this.likeUsers = likeUsers;
    }
  }

  /**
   * Starts the image viewer with only the URL list and the tapped position. The adapter and view
   * arguments are not used.
   */
  private void openImageViewer(
      List imageUrls, BaseQuickAdapter adapter, View view, int position) {
    MomentImageViewerActivity.start(getContext(), imageUrls, position);
  }
}
