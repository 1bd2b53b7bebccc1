/*
 * Shows the logged-in user's moments feed as a paged list under a header with their avatar, name,
 * cover image and notification count. Pages of 20 come from MomentModel: onResume reloads page 1
 * and the header, and a scroll listener requests the next page when the list hits its end, gated
 * by the loading, hasMore and currentPage fields. Adapter callbacks open detail, profile or video
 * screens and run like and delete requests, changing local Moment objects only after the server
 * succeeds. Changing the cover runs pick (9001), crop (9003), upload, then updateCover, chained
 * through onActivityResult.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.util.DialogManager;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.Moment;

import app.chat.util.MediaUtils;
import app.chat.util.MomentVideoOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.moments.MomentAdapter;

import app.ui.binding.ItemViewBinding;
import app.ui.binding.LoadingListBinding;

import image.UrlModel;

import jsonconverter.ResultCallback2;

import app.res.ids2.DrawableIds;

import app.res.ids2.StringIds2;

import moment.MomentModel;

public class MomentsActivity extends WKBaseActivity<LoadingListBinding> {

    private MomentAdapter momentAdapter;
    /**
     * Header row added to the adapter. It is separate from wkVBinding.headerBinding, which shows
     * the empty-feed message.
     */
    private ItemViewBinding headerBinding;

    /**
     * Last page loaded successfully; a scroll-triggered fetch asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * True while a getMoments request is running. loadMoments returns early while it is set, so
     * scroll and resume loads cannot overlap.
     */
    private boolean loading = false;
    /**
     * Becomes false once a page returns fewer than 20 items, which stops scroll loading until a
     * successful full page sets it true again.
     */
    private boolean hasMore = true;

    @Override
    protected int getRightIvResourceId(ImageView imageView) {
        return DrawableIds.ic_publish;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.moments_title);
    }

    @Override
    protected LoadingListBinding getViewBinding() {
        return LoadingListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        momentAdapter = new MomentAdapter();
        initAdapter(wkVBinding.recyclerView, momentAdapter);

        wkVBinding.headerBinding.actionButton.setText(StringIds2.publish_moment);
        wkVBinding.headerBinding.actionButton.setOnClickListener(this::onPublishClick);
        wkVBinding.emptyText.setOnClickListener(this::onRefreshClick);
        // The header is inflated and added before setupHeader, so its views exist when images and
        // listeners are bound.
        headerBinding = ItemViewBinding.inflate(LayoutInflater.from(this));
        momentAdapter.addHeaderView(headerBinding.getRoot());
        setupHeader();

        wkVBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A fetch starts only on a downward scroll that reaches the bottom
                // (canScrollVertically(1) is false), with no request running and more pages
                // expected.
                if (dy > 0 && !loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadMoments(currentPage + 1, false);
                }
            }
        });
        momentAdapter.setOnItemClickListener((adapter, view, position) -> onMomentItemClick(adapter, view, position));
        momentAdapter.setOnMomentActionListener(new MomentAdapter.OnMomentActionListener() {
            @Override
            public void onPlayVideo(Moment moment) {
                MomentVideoOpener.openFirstVideo(MomentsActivity.this, moment);
            }

            @Override
            public void onUserClick(Moment moment) {
                openProfile(moment.uid, moment.author_name);
            }

            @Override
            public void onMoreAction(Moment moment) {
                // Confirmation dialog whose callback passes a which value to handleMoreAction,
                // which deletes the moment only when it equals 1.
                DialogManager.getInstance().showDialog(
                        MomentsActivity.this, 
                        "", 
                        getString(StringIds2.delete_moment_confirm), 
                        true,
                        "", 
                        getString(StringIds2.delete), 
                        0, 
                        null, 
                        which -> handleMoreAction(moment, which));
            }

            private void handleMoreAction(Moment moment, int which) {
                if (which == 1) {
                    deleteMoment(moment);
                }
            }

            @Override
            public void onCommentAction(Moment moment) {
                // Opens the detail screen with the moment id plus a true flag, while a plain item
                // click sends only the id.
                Intent intent = new Intent(MomentsActivity.this, MomentDetailActivity.class);
                intent.putExtra(StringDecoder.decode("").intern(), moment.moment_id);
                intent.putExtra(StringDecoder.decode("").intern(), true);
                startActivity(intent);
            }

            @Override
            public void onLikeAction(Moment moment) {
                toggleLike(moment);
            }
        });
    }

    private void setupHeader() {
        // Avatar, name and all header listeners use the logged-in account from AccountManager.
        String uid = com.chat.base.config.AccountManager.getInstance().getUid();

        // Avatar corners are rounded by 6dp converted to pixels for the display density, and the
        // default avatar is shown both while loading and on failure.
        Glide.with(this)
                .load(new UrlModel(com.chat.base.config.ApiConfig.getAvatarUrl(uid), ""))
                .transform(new RoundedCorners(
                    (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6,
                        getResources().getDisplayMetrics()
                    )
                ))
                .placeholder(DrawableIds.default_avatar)
                .error(DrawableIds.default_avatar)
                .into(headerBinding.iconImage);

        String name = com.chat.base.config.AccountManager.getInstance().getName();
        headerBinding.titleText.setText(name);

        // Avatar, name and the header background all open the user's own profile, while the count
        // text, subtitle and thumbnail open notifications, search and the cover picker.
        headerBinding.iconImage.setOnClickListener(v -> onAvatarClicked(uid, v));
        headerBinding.titleText.setOnClickListener(v -> onNicknameClicked(uid, v));
        headerBinding.getRoot().setOnClickListener(v -> onCoverClicked(uid, v));
        headerBinding.countText.setOnClickListener(v -> onNotificationsClick(v));
        headerBinding.subtitleText.setOnClickListener(v -> onSearchClick(v));
        headerBinding.thumbImage.setOnClickListener(v -> pickCoverImage(v));
        loadHeaderInfo(uid);
    }

    private void onAvatarClicked(String uid, View view) {
        String name = com.chat.base.config.AccountManager.getInstance().getName();
        openProfile(uid, name);
    }

    private void onNicknameClicked(String uid, View view) {
        String name = com.chat.base.config.AccountManager.getInstance().getName();
        openProfile(uid, name);
    }

    private void onCoverClicked(String uid, View view) {
        String name = com.chat.base.config.AccountManager.getInstance().getName();
        openProfile(uid, name);
    }

    private void onNotificationsClick(View view) {
        startActivity(new Intent(this, MomentNotificationsActivity.class));
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(this, MomentSearchActivity.class));
    }

    private void pickCoverImage(View v) {
        // Opens a system chooser for the pick intent; the result comes back to onActivityResult
        // with request code 9001.
        Intent intent = new Intent(StringDecoder.decode("").intern());
        intent.setType(StringDecoder.decode("").intern());
        startActivityForResult(Intent.createChooser(intent, getString(StringIds2.choose_cover)), 9001);
    }

    private void onPublishClick(View view) {
        startActivity(new Intent(this, MomentPublishActivity.class));
    }

    private void onRefreshClick(View view) {
        loadMoments(1, true);
    }

    private void onMomentItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem takes a data position; a null item is ignored and no detail screen opens.
        Moment moment = (Moment) adapter.getItem(position);
        if (moment == null) {
            return;
        }
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), moment.moment_id);
        startActivity(intent);
    }

    private void openProfile(String uid, String name) {
        Intent intent = new Intent(this, MomentProfileActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), uid);
        // A null name is sent as an empty string, so the profile screen always receives a value.
        intent.putExtra(StringDecoder.decode("").intern(), name == null ? "" : name);
        startActivity(intent);
    }

    private void loadHeaderInfo(String uid) {
        MomentModel.getInstance().getCover(uid, new ResultCallback2<Map>() {
            @Override
            public void onSuccess(Map result) {
                // A null map or empty cover leaves the current thumbnail as it is; failures are
                // ignored without a message.
                String cover = result == null ? "" : (String) result.get(StringDecoder.decode("").intern());
                if (!TextUtils.isEmpty(cover)) {
                    Glide.with(MomentsActivity.this)
                            .load(MediaUtils.toMediaModel(cover))
                            .centerCrop()
                            .into(headerBinding.thumbImage);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        MomentModel.getInstance().getUnreadCount(new ResultCallback2<Map>() {
            @Override
            public void onSuccess(Map result) {
                Integer count = result == null ? null : (Integer) result.get(StringDecoder.decode("").intern());
                // A missing count, or one of 0 or less, shows the plain label. A count of 3 shows
                // the unread-count string formatted with 3.
                if (count == null || count <= 0) {
                    headerBinding.countText.setText(getString(StringIds2.notifications));
                } else {
                    headerBinding.countText.setText(getString(StringIds2.notifications_unread_count, count));
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Loads one page. When refresh is true the list is replaced, otherwise the page is appended.
     * The full-screen progress state is used only when refreshing an empty list, so later pages
     * and refreshes of existing data keep the current rows visible.
     */
    private void loadMoments(int page, boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        // initialLoading is captured for the callbacks, so onFail knows whether to show
        // contentLayout in place of the list.
        boolean initialLoading = refresh && (momentAdapter.getData() == null || momentAdapter.getData().isEmpty());
        if (initialLoading) {
            wkVBinding.progressBar.setVisibility(View.VISIBLE);
            wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
            wkVBinding.contentLayout.setVisibility(View.GONE);
        }
        MomentModel.getInstance().getMoments(page, 20, new ResultCallback2<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> moments) {
                loading = false;
                wkVBinding.progressBar.setVisibility(View.GONE);
                // contentLayout is the view onFail reveals after a failed first load, so any
                // success hides it again.
                wkVBinding.contentLayout.setVisibility(View.GONE);
                // A null page is treated as empty, so the list update and size checks below still
                // run.
                if (moments == null) {
                    moments = new ArrayList<>();
                }
                if (refresh) {
                    momentAdapter.setList(moments);
                } else {
                    momentAdapter.addData(moments);
                }
                // currentPage advances only on success, so a failed page is requested again on the
                // next scroll.
                currentPage = page;
                // A full page of 20 means more may exist: 20 items keep hasMore true, 13 set it
                // false.
                hasMore = moments.size() >= 20;
                // The empty-feed message changes only on refresh; an empty appended page only ends
                // paging.
                if (refresh) {
                    if (moments.isEmpty()) {
                        wkVBinding.headerBinding.labelText.setText(StringIds2.no_moments);
                        wkVBinding.headerBinding.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loading = false;
                wkVBinding.progressBar.setVisibility(View.GONE);
                if (initialLoading) {
                    wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
                    wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                }
                showToast(msg);
            }
        });
    }

    private void toggleLike(Moment moment) {
        // The liked state flips locally only after the request succeeds. A failure leaves the item
        // unchanged and shows the message.
        if (moment.liked == 1) {
            MomentModel.getInstance().unlikeMoment(moment.moment_id, new ResultCallback2<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    moment.liked = 0;
                    // Clamped so the like count never drops below 0.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    // The moment is looked up again by id because the list may have changed during
                    // the request. The header count is added to turn the data index into an
                    // adapter position.
                    int index = indexOfMoment(moment.moment_id);
                    if (index >= 0) {
                        momentAdapter.notifyItemChanged(index + momentAdapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            MomentModel.getInstance().likeMoment(moment.moment_id, new ResultCallback2<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    moment.liked = 1;
                    moment.like_count++;
                    int index = indexOfMoment(moment.moment_id);
                    if (index >= 0) {
                        momentAdapter.notifyItemChanged(index + momentAdapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    private void deleteMoment(Moment moment) {
        MomentModel.getInstance().deleteMoment(moment.moment_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // Looked up by id after the request; if the moment is no longer in the list,
                // nothing is removed.
                int index = indexOfMoment(moment.moment_id);
                if (index >= 0) {
                    momentAdapter.removeAt(index);
                }
                ToastUtils.getInstance().showErrorToast(getString(StringIds2.moment_deleted));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Linear search by moment_id over the adapter data. It returns the data index, without the
     * header offset, or -1 when the id is absent or there is no data.
     */
    private int indexOfMoment(String momentNo) {
        if (momentAdapter.getData() == null) {
            return -1;
        }
        for (int i = 0; i < momentAdapter.getData().size(); i++) {
            if (TextUtils.equals(((Moment) momentAdapter.getData().get(i)).moment_id, momentNo)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The toolbar publish icon opens the same publish screen as the header action button.
        startActivity(new Intent(this, MomentPublishActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same extra key sends the cached path to the crop screen and reads the cropped path
        // back.
        String pathKey = StringDecoder.decode("").intern();
        if (requestCode == 9001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked Uri is copied to a cache file first, so the crop screen gets a plain file
            // path. A null copy ends the flow with a toast.
            File cached = MediaUtils.copyUriToCache(this, data.getData(), "");
            if (cached == null) {
                showToast(getString(StringIds2.image_load_failed));
                return;
            }

            // Open crop activity
            Intent cropIntent = new Intent(this, WKCropImageActivity.class);
            cropIntent.putExtra(pathKey, cached.getAbsolutePath());
            startActivityForResult(cropIntent, 9003);
        } else if (requestCode == 9003 && resultCode == RESULT_OK && data != null) {
            String croppedPath = data.getStringExtra(pathKey);
            if (!TextUtils.isEmpty(croppedPath)) {
                File cropped = new File(croppedPath);
                uploadCover(cropped);
            } else {
                showToast(getString(StringIds2.image_load_failed));
            }
        }
    }

    private void uploadCover(File file) {
        // Upload file first to get the path, then update backdrop.
        MomentModel.getInstance().uploadFile(file.getAbsolutePath(), file.getName(), new MomentModel.UploadCallback() {
            @Override
            public void onSuccess(String path) {
                // Use the uploaded file path as the backdrop.
                MomentModel.getInstance().updateCover(path, new ResultCallback2<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        // The header shows the uploaded path only after updateCover succeeds,
                        // without reloading the header info.
                        Glide.with(MomentsActivity.this)
                                .load(MediaUtils.toMediaModel(path))
                                .centerCrop()
                                .into(headerBinding.thumbImage);
                        ToastUtils.getInstance().showErrorToast(getString(StringIds2.cover_updated));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
            }

            // If the upload fails, updateCover is never called and the header keeps its old cover.
            @Override
            public void onError() {
                showToast(getString(StringIds2.upload_failed));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 and the header. This also does the first load after
        // initView, and changes made on screens opened from here show up on return.
        loadMoments(1, true);
        loadHeaderInfo(com.chat.base.config.AccountManager.getInstance().getUid());
    }
}
