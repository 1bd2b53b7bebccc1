/*
 * Shows one user's moments as a paged list under a header with their avatar, name and cover image,
 * taking the user id and name from the launching intent. initView builds the list, starts the
 * cover and first-page requests, and wires scrolling, taps and per-moment actions. loadMoments
 * then adds pages, while the shared loading, page and canLoadMore fields keep requests one at a
 * time and stop them after a short page. Only the profile owner can change the cover, through a
 * chain of pick, copy to cache, crop, upload and cover update, each step started by the previous
 * one's result.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.util.DialogManager;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.Moment;

import app.chat.util.MediaUtils;
import app.chat.util.MomentVideoOpener;

import app.moments.MomentAdapter;

import app.ui.binding.ItemViewBinding;
import app.ui.binding.LoadingListBinding;

import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

import image.UrlModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MomentProfileActivity extends WKBaseActivity<LoadingListBinding> {

    private MomentAdapter adapter;
    private String uid;
    private String name;
    /**
     * Last page loaded successfully; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * True while a moment request is in flight; loadMoments returns early while it is set, so
     * refreshes and next-page loads never overlap.
     */
    private boolean loading = false;
    /**
     * Set after each successful load to whether a full page of 20 came back, so a short page stops
     * further scroll loads.
     */
    private boolean canLoadMore = true;
    /**
     * Row added above the moments with avatar, name and cover; because it is a header view,
     * adapter positions are offset from data indexes.
     */
    private ItemViewBinding headerBinding;

    @Override
    protected LoadingListBinding getViewBinding() {
        return LoadingListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        // Either value may be null if the launcher left it out; the header and title fall back to
        // uid when name is null or empty.
        uid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        name = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
    }

    @Override
    protected void initView() {
        adapter = new MomentAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);
        wkVBinding.headerBinding.iconImage.setVisibility(View.GONE);
        // Tapping the retry content reloads page one as a refresh.
        wkVBinding.emptyText.setOnClickListener(this::onRefreshClick);

        headerBinding = ItemViewBinding.inflate(LayoutInflater.from(this));
        adapter.addHeaderView(headerBinding.getRoot());

        // The avatar is fetched from this uid's avatar URL with 6dp rounded corners converted to
        // pixels for the screen density, and the default avatar shows while loading or on error.
        Glide.with(this)
                .load(new UrlModel(ApiConfig.getAvatarUrl(uid), ""))
                .transform(new RoundedCorners(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6f,
                                getResources().getDisplayMetrics()
                        )
                ))
                .placeholder(DrawableIds.defaultAvatar)
                .error(DrawableIds.defaultAvatar)
                .into(headerBinding.iconImage);
        headerBinding.titleText.setText(TextUtils.isEmpty(name) ? uid : name);
        headerBinding.timeText.setVisibility(View.GONE);
        headerBinding.subtitleText.setVisibility(View.GONE);
        headerBinding.countText.setVisibility(View.GONE);

        // Only the profile owner may change the cover image
        boolean isSelf = TextUtils.equals(uid, AccountManager.getInstance().getUid());
        // isSelf is fixed when the view is built, and pickImage ignores taps when it is false.
        headerBinding.thumbImage.setOnClickListener(v -> pickImage(isSelf, v));

        MomentModel.getInstance().getCover(uid, new ResultCallback2<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // A null map gives an empty URL, so the cover image is left as it is; a failed
                // request is ignored the same way.
                String url = result == null ? "" : result.get(StringDecoder._se_v1("").intern());
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(MomentProfileActivity.this)
                            .load(MediaUtils.toMediaModel(url))
                            .centerCrop()
                            .into(headerBinding.thumbImage);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        // Load the next page once the list is scrolled to the bottom
        wkVBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list has reached its bottom; loading and canLoadMore stop duplicate
                // requests and requests past the last page.
                if (dy > 0 && !loading && canLoadMore && !recyclerView.canScrollVertically(1)) {
                    loadMoments(page + 1, false);
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> onMomentClick(adapter, view, position));
        adapter.setOnMomentActionListener(new MomentAdapter.OnMomentActionListener() {
            @Override
            public void onPlayVideo(Moment moment) {
                MomentVideoOpener.openFirstVideo(MomentProfileActivity.this, moment);
            }

            @Override
            public void onMoreAction(Moment moment) {
                // Index 1 from the dialog is taken as the delete button; any other index leaves
                // the moment in place.
                DialogManager.getInstance().showDialog(MomentProfileActivity.this, "", getString(StringIds2.deleteMomentConfirm), true, "", getString(StringIds2.delete), 0, null, index -> {
                    if (index == 1) {
                        deleteMoment(moment);
                    }
                });
            }

            @Override
            public void onUserClick(Moment moment) {
            }

            @Override
            public void onCommentAction(Moment moment) {
                Intent intent = new Intent(MomentProfileActivity.this, MomentDetailActivity.class);
                intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
                intent.putExtra(StringDecoder._se_v1("").intern(), true);
                startActivity(intent);
            }

            @Override
            public void onLikeAction(Moment moment) {
                toggleLike(moment);
            }
        });
        // The first load is a refresh of page one, so the progress view shows while the list is
        // still empty.
        loadMoments(1, true);
    }

    private void pickImage(boolean enabled, View v) {
        if (!enabled) return;
        // Asks for an image through a chooser; request code 9002 marks the reply that
        // onActivityResult handles as the pick step.
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setType(StringDecoder._se_v1("").intern());
        startActivityForResult(Intent.createChooser(intent, getString(StringIds2.selectImage)), 9002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same extra key passes the cached file path to the crop screen and reads the cropped
        // path back from its result.
        String EXTRA = StringDecoder._se_v1("").intern();
        // Pick step: the chosen URI is copied into a cache file and sent to the crop screen under
        // request code 9004; if the copy returns null the flow ends without a message.
        if (requestCode == 9002 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = MediaUtils.copyUriToCache(this, data.getData(), StringDecoder._se_v1("").intern());
            if (file != null) {
                Intent intent = new Intent(this, WKCropImageActivity.class);
                intent.putExtra(EXTRA, file.getAbsolutePath());
                startActivityForResult(intent, 9004);
            }
        } else if (requestCode == 9004 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(EXTRA);
            if (!TextUtils.isEmpty(path)) {
                uploadBackground(new File(path));
            }
        }
    }

    private void uploadBackground(File file) {
        // The upload runs first, then the returned URL is saved as the cover, and the header shows
        // the new image only after the server accepts it; an upload error and a cover update
        // failure each show their own toast.
        MomentModel.getInstance().uploadFile(file.getAbsolutePath(), file.getName(), new MomentModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                MomentModel.getInstance().updateCover(url, new ResultCallback2<java.util.Map<String, String>>() {
                    @Override
                    public void onSuccess(java.util.Map<String, String> result) {
                        Glide.with(MomentProfileActivity.this)
                                .load(MediaUtils.toMediaModel(url))
                                .centerCrop()
                                .into(headerBinding.thumbImage);
                        ToastUtils.getInstance().showErrorToast(getString(StringIds2.coverUpdated));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError() {
                showToast(getString(StringIds2.uploadFailed));
            }
        });
    }

    private void deleteMoment(Moment moment) {
        MomentModel.getInstance().deleteMoment(moment.moment_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // The index is looked up again when the reply arrives because the list may have
                // changed since the tap; if the moment is no longer listed, only the toast shows.
                int index = indexOfMoment(moment.moment_id);
                if (index >= 0) {
                    adapter.removeAt(index);
                }
                ToastUtils.getInstance().showErrorToast(getString(StringIds2.momentDeleted));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Linear scan of the adapter data for the first moment with this id, returning its data index
     * (not its adapter position), or -1 when the data is null or nothing matches.
     */
    private int indexOfMoment(String momentId) {
        if (adapter.getData() == null) return -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(((Moment) adapter.getData().get(i)).moment_id, momentId)) {
                return i;
            }
        }
        return -1;
    }

    private void onRefreshClick(View view) {
        loadMoments(1, true);
    }

    private void onMomentClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        Moment item = (Moment) adapter.getItem(position);
        if (item == null) return;
        // Opens the detail screen with only the moment id, while the comment action also adds a
        // second extra.
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), item.moment_id);
        startActivity(intent);
    }

    private void loadMoments(int requestPage, boolean refresh) {
        if (loading) return;
        loading = true;
        // The full-screen progress is only shown for a refresh of an empty list
        boolean showLoading = refresh && (adapter.getData() == null || adapter.getData().isEmpty());
        // Progress replaces both the empty-state header and the retry content while a first load
        // runs.
        if (showLoading) {
            wkVBinding.progressBar.setVisibility(View.VISIBLE);
            wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
            wkVBinding.contentLayout.setVisibility(View.GONE);
        }
        // Pages hold 20 moments, and the same 20 decides canLoadMore below.
        MomentModel.getInstance().getUserMoments(uid, requestPage, 20, new ResultCallback2<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> moments) {
                loading = false;
                wkVBinding.progressBar.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.GONE);
                // A null reply is treated as an empty page.
                List<Moment> list = moments == null ? new ArrayList<>() : moments;
                // A refresh replaces the list and shows the no-moments header when it is empty; a
                // next-page load appends to the list.
                if (refresh) {
                    adapter.setList(list);
                    if (list.isEmpty()) {
                        wkVBinding.headerBinding.labelText.setText(StringIds2.noMoments);
                        wkVBinding.headerBinding.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
                    }
                } else {
                    adapter.addData(list);
                }
                // page only moves forward on success, so after a failed next-page load the next
                // scroll asks for the same page number again.
                page = requestPage;
                // Example: 20 moments back means another page may exist; 7 back means this was the
                // last page, so scrolling stops requesting.
                canLoadMore = list.size() >= 20;
            }

            @Override
            public void onFail(int code, String message) {
                loading = false;
                wkVBinding.progressBar.setVisibility(View.GONE);
                // Only a load that hid the content brings back the retry content; a failed
                // next-page load just shows the message.
                if (showLoading) {
                    wkVBinding.headerBinding.getRoot().setVisibility(View.GONE);
                    wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                }
                showToast(message);
            }
        });
    }

    private void toggleLike(Moment moment) {
        // liked == 1 means currently liked and sends an unlike; any other value sends a like.
        if (moment.liked == 1) {
            MomentModel.getInstance().unlikeMoment(moment.moment_id, new ResultCallback2<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    moment.liked = 0;
                    // The count is clamped so it cannot go below zero: 0 stays 0, and 5 becomes 4.
                    moment.like_count = Math.max(0, moment.like_count - 1);
                    int index = indexOfMoment(moment.moment_id);
                    if (index >= 0) {
                        // indexOfMoment gives a data index, so the header count is added to get
                        // the adapter position: with one header, data index 2 redraws position 3.
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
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
                    moment.like_count = moment.like_count + 1;
                    int index = indexOfMoment(moment.moment_id);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    protected void setTitle(TextView titleTv) {
        String displayName = TextUtils.isEmpty(name) ? uid : name;
        // The title string takes the display name as its format argument, using uid when name is
        // null or empty.
        titleTv.setText(getString(StringIds2.userMomentsTitle, displayName));
    }
}
