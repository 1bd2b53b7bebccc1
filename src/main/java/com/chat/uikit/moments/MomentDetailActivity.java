/*
 * Shows one moment with its author, text, media, likers and comments, and lets the user like,
 * comment, reply and delete. initView reads the id from the launching intent, sets up both lists
 * and calls loadMoment. Its callback stores the moment and runs bindMoment, which fills the views
 * and starts loadLikeUsers. The moment, the comment adapter and the pending reply target are
 * package fields shared with the listener and callback classes. After a comment is sent the whole
 * moment is reloaded; after a like or unlike the local flag and count change and only the liker
 * list is fetched again.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.ChatRoomBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentMedia;
import com.chat.uikit.wallet.BottomInsetHelper;

import image.UrlModel;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

import app.moments.MomentCommentAdapter;
import app.moments.MomentImageAdapter;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;

import app.chat.util.DateUtils;
import app.chat.util.MediaUtils;
import app.chat.util.MomentVideoOpener;

import java.util.ArrayList;
import java.util.List;

/** 朋友圈详情 */
public class MomentDetailActivity extends WKBaseActivity<ChatRoomBinding> {
    /**
     * Set once in initView from an intent extra and used as the key for every load, like, comment
     * and delete request.
     */
    String momentId;
    /**
     * Null until the first load succeeds; bindMoment, toggleLike and the click handlers check it
     * before use.
     */
    Moment moment;
    /**
     * Created in initView before loadMoment is called, so bindMoment and
     * updateLikeCommentVisibility use it without a null check.
     */
    MomentCommentAdapter commentAdapter;

    /** 当前正在回复的评论 */
    MomentComment replyComment;

    @Override
    protected ChatRoomBinding getViewBinding() {
        return ChatRoomBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.moment_detail);
    }

    /**
     * Runs again after every reload, so each part sets its views both ways rather than assuming a
     * fresh layout.
     */
    private void bindMoment() {
        if (moment == null) return;

        // 头像
        Glide.with(this).load(new UrlModel(ApiConfig.getAvatarUrl(moment.uid), "")).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics()))).placeholder(DrawableIds.default_avatar).error(DrawableIds.default_avatar).into(wkVBinding.backButton);
        // 用户名
        wkVBinding.textA.setText(TextUtils.isEmpty(moment.author_name) ? moment.uid : moment.author_name);
        // 时间
        wkVBinding.textB.setText(DateUtils.toRelativeTime(moment.created_at));
        // 正文
        if (TextUtils.isEmpty(moment.content)) {
            wkVBinding.titleText.setVisibility(View.GONE);
        } else {
            wkVBinding.titleText.setVisibility(View.VISIBLE);
            wkVBinding.titleText.setText(moment.content);
        }
        // 判断是视频
        boolean isVideo = (StringDecoder._se_v1("").intern().equals(moment.media_kind)) || (moment.media != null && !moment.media.isEmpty() && StringDecoder._se_v1("").intern().equals(moment.media.get(0).kind));

        // Collects paths of media items whose kind matches a fixed key, and falls back to the
        // images list only when none match. For example, two matching media items and five images
        // give a two-item grid.
        java.util.List<String> paths = new ArrayList<>();
        if (moment.media != null) for (MomentMedia m : moment.media)
            if (StringDecoder._se_v1("").intern().equals(m.kind)) paths.add(m.path);
        if (paths.isEmpty() && moment.images != null)
            paths.addAll(moment.images);

        // isVideo is true when media_kind matches a fixed key, or else when the first media item's
        // kind matches one. In that case the cover and duration overlay are shown instead of the
        // grid.
        if (isVideo) {
            // 视频：显示封面（Item 0）
            wkVBinding.overlayLayout.setVisibility(View.VISIBLE);
            wkVBinding.secondList.setVisibility(View.GONE);

            MomentMedia firstMedia = (moment.media != null && !moment.media.isEmpty()) ? moment.media.get(0) : null;
            // The cover prefers the first item's thumb_path, then its path, and is an empty string
            // when there is no media.
            String coverPath = (firstMedia != null && !TextUtils.isEmpty(firstMedia.thumb_path)) ? firstMedia.thumb_path : (firstMedia != null ? firstMedia.path : "");

            Glide.with(this).load(MediaUtils.toMediaModel(coverPath)).centerCrop().placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder).into(wkVBinding.iconImage);

            int duration = firstMedia != null ? firstMedia.duration : 0;
            // The duration is split into minutes and seconds, so 125 gives 2 and 5, and the
            // seconds pass through a format pattern. A zero or absent duration clears the label.
            if (duration > 0) {
                int minutes = duration / 60;
                int seconds = duration % 60;
                wkVBinding.textC.setText(minutes + StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), seconds));
            } else {
                wkVBinding.textC.setText("");
            }
        } else {
            if (paths.isEmpty()) {
                wkVBinding.overlayLayout.setVisibility(View.GONE);
                wkVBinding.secondList.setVisibility(View.GONE);
            } else {
                wkVBinding.overlayLayout.setVisibility(View.GONE);
                wkVBinding.secondList.setVisibility(View.GONE);
            }
        }
        // 九宫格：图片
        if (!isVideo && !paths.isEmpty()) {
            wkVBinding.overlayLayout.setVisibility(View.GONE);
            wkVBinding.secondList.setVisibility(View.VISIBLE);

            // 根据数量动态设置列数
            int size = paths.size();
            // For one image there are three columns and the cell spans two, so the image fills two
            // thirds of the row. Two or four images get two columns, giving a 2x2 layout, and any
            // other count gets three columns.
            if (size == 1) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 2;
                    }
                });
                wkVBinding.secondList.setLayoutManager(layoutManager);
            } else if (size == 2 || size == 4) {
                wkVBinding.secondList.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                wkVBinding.secondList.setLayoutManager(new GridLayoutManager(this, 3));
            }

            MomentImageAdapter adapter = new MomentImageAdapter();
            // 单张图片显示更大
            adapter.setSingleImage(paths.size() == 1);
            adapter.setList(paths);
            // The lambda captures this call's paths list, so the viewer opens that list at the
            // tapped index.
            adapter.setOnItemClickListener((baseAdapter, view, position) -> onMediaClick(paths, baseAdapter, view, position));
            wkVBinding.secondList.setAdapter(adapter);
        }

        // 点赞列表
        loadLikeUsers();

        // 评论列表
        commentAdapter.setList(moment.comments != null ? moment.comments : new ArrayList<>());

        // Reads the adapter's new comment count now; loadLikeUsers calls this again when the
        // likers arrive, because it reads textD's visibility.
        updateLikeCommentVisibility();
    }

    private void onMediaClick(java.util.List paths, BaseQuickAdapter adapter, View view, int position) {
        MomentImageViewerActivity.start(this, paths, position);
    }

    private void onAvatarClick(View view) {
        if (moment != null) {
            Intent intent = new Intent(this, MomentProfileActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), moment.uid);
            intent.putExtra(StringDecoder._se_v1("").intern(), moment.author_name != null ? moment.author_name : "");
            startActivity(intent);
        }
    }

    private void onLikeClick(View view) {
        if (moment == null) return;
        // The menu's options depend on the current like state and on whether the signed-in account
        // wrote the moment; isMine fills two of its flags.
        boolean isMine = TextUtils.equals(moment.uid, AccountManager.getInstance().getUid());
        MomentPopupMenu.showPopupMenu(this, view, moment.liked == 1, isMine, isMine, new MomentActionListener(this));
    }

    private void onForwardClick(View view) {
        if (moment != null) MomentVideoOpener.openFirstVideo(this, moment);
    }

    private void onCommentClick(View view) {
        sendComment();
    }

    private void showKeyboard() {
        wkVBinding.inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder._se_v1("").intern());
        if (imm != null) imm.showSoftInput(wkVBinding.inputText, 0);
    }

    // === 数据加载 ===

    private void loadMoment() {
        // Each callback in this class routes onSuccess through a typed helper with a cast. A
        // failed load shows the message and closes the screen, since there is nothing to display.
        MomentModel.getInstance().getMoment(momentId, new ResultCallback2() {
            public void onMomentLoaded(Moment m) {
                moment = m;
                bindMoment();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(Object o) {
                onMomentLoaded((Moment) o);
            }
        });
    }

    private void loadLikeUsers() {
        MomentModel.getInstance().getLikes(momentId, new ResultCallback2() {
            public void onLikesLoaded(java.util.List likes) {
                // A null or empty list is handled like a failed request: the liker line is hidden
                // and the footer is evaluated again.
                if (likes == null || likes.isEmpty()) {
                    wkVBinding.textD.setVisibility(View.GONE);
                    updateLikeCommentVisibility();
                    return;
                }
                int accentColor = ContextCompat.getColor(MomentDetailActivity.this, ColorIds.name_color);
                // Starts from a fixed prefix string and puts a fixed separator between names. Each
                // name is coloured with name_color, and a blank name falls back to the uid.
                SpannableStringBuilder ssb = new SpannableStringBuilder(StringDecoder._se_v1("").intern());
                for (int i = 0; i < likes.size(); i++) {
                    MomentLikeUser lu = (MomentLikeUser) likes.get(i);
                    if (i > 0) ssb.append(StringDecoder._se_v1("").intern());
                    int start = ssb.length();
                    String name = TextUtils.isEmpty(lu.name) ? lu.uid : lu.name;
                    ssb.append(name);
                    // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto the separator
                    // appended next.
                    ssb.setSpan(new ForegroundColorSpan(accentColor), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                wkVBinding.textD.setText(ssb);
                wkVBinding.textD.setVisibility(View.VISIBLE);
                updateLikeCommentVisibility();
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.textD.setVisibility(View.GONE);
                updateLikeCommentVisibility();
            }

            @Override
            public void onSuccess(Object o) {
                onLikesLoaded((java.util.List) o);
            }
        });
    }

    private void updateLikeCommentVisibility() {
        // Works from the views themselves: the footer shows when there are likes or comments, and
        // the divider only when there are both. For example, likes with no comments show the
        // footer without the divider.
        boolean hasLikes = wkVBinding.textD.getVisibility() == View.VISIBLE;
        boolean hasComments = commentAdapter.getItemCount() > 0;
        wkVBinding.bottomLayout.setVisibility((hasLikes || hasComments) ? View.VISIBLE : View.GONE);
        wkVBinding.divider.setVisibility((hasLikes && hasComments) ? View.VISIBLE : View.GONE);
    }

    // === 操作 ===

    private void sendComment() {
        // Trimmed, so input that is only whitespace counts as empty and is rejected before any
        // request is sent.
        String text = wkVBinding.inputText.getText() == null ? "" : wkVBinding.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(StringIds2.comment_content_empty));
            return;
        }
        // With no reply target, both the receiver uid and the reply id go out as empty strings.
        String receiveUid = replyComment == null ? "" : replyComment.uid;
        String replyId = replyComment == null ? "" : replyComment.comment_id;
        MomentModel.getInstance().addComment(momentId, text, replyId, receiveUid, new ResultCallback2() {
            public void onCommentSent(MomentComment c) {
                // Resets the input, the hint and the reply target, then reloads the whole moment
                // so the new comment appears through bindMoment.
                wkVBinding.inputText.setText("");
                wkVBinding.inputText.setHint(StringIds2.comment_hint);
                replyComment = null;
                loadMoment();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onCommentSent((MomentComment) o);
            }
        });
    }

    void toggleLike() {
        if (moment == null) return;
        if (moment.liked == 1) {
            MomentModel.getInstance().unlikeMoment(momentId, new ResultCallback2() {
                public void onUnliked(CommonResponse r) {
                    moment.liked = 0;
                    // The count is clamped at zero, and the liker list is fetched again rather
                    // than edited locally.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    loadLikeUsers();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(Object o) {
                    onUnliked((CommonResponse) o);
                }
            });
        } else {
            MomentModel.getInstance().likeMoment(momentId, new ResultCallback2() {
                public void onLiked(CommonResponse r) {
                    moment.liked = 1;
                    // The flag and count change only after the server confirms; on failure the
                    // moment is left as it was.
                    moment.like_count += 1;
                    loadLikeUsers();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(Object o) {
                    onLiked((CommonResponse) o);
                }
            });
        }
    }

    // === 基类生命周期 ===

    @Override
    protected void initView() {
        momentId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());

        wkVBinding.secondList.setLayoutManager(new GridLayoutManager(this, 3));
        wkVBinding.messageList.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before loadMoment runs, because bindMoment and updateLikeCommentVisibility
        // read it.
        commentAdapter = new MomentCommentAdapter();
        wkVBinding.messageList.setAdapter(commentAdapter);

        // An optional boolean extra opens the keyboard. Posting to the input view defers the
        // request until the view's queue runs it.
        boolean showKeyboard = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        if (showKeyboard) {
            wkVBinding.inputText.post(this::showKeyboard);
        }
        BottomInsetHelper.bindBottomInset(this, wkVBinding.contentLayout);

        // Attached before loading, so comment taps and deletes work as soon as rows appear.
        commentAdapter.setOnCommentActionListener(new CommentActionListener(this));

        loadMoment();
    }

    @Override
    protected void initListener() {
        // backButton holds the avatar (see bindMoment), textE opens the action menu, overlayLayout
        // is the video cover, and textF sends the typed comment.
        wkVBinding.backButton.setOnClickListener(this::onAvatarClick);
        wkVBinding.textE.setOnClickListener(this::onLikeClick);
        wkVBinding.overlayLayout.setOnClickListener(this::onForwardClick);
        wkVBinding.textF.setOnClickListener(this::onCommentClick);
    }

}
