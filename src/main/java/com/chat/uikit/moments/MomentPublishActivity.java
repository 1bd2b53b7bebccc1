/*
 * Lets the user write a moments post, attach up to nine images or one video, choose who may see
 * it, and then either publish it or save edits to an existing moment. Picked media are copied from
 * content URIs into the cache directory, and the fields selectedImages, videoFile, thumbFile and
 * videoDuration drive both the image grid and the upload path. Visibility is an int from 1 to 4
 * (all, self, whitelist, blacklist), and for 3 and 4 visibilityUsers holds channel IDs. Submitting
 * runs a chain of async upload callbacks that ends in a single publishMoment or updateMoment call,
 * and the publishing flag blocks a second submit while that chain runs.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.H264ec052;

import app.moments.MomentImageAdapter;
import app.res.ids2.StringIds2;
import app.ui.binding.SearchBinding2;
import app.chat.ui.SelectionRequest;
import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;
import com.xinbida.wukongim.entity.WKChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jsonconverter.ResultCallback2;

import moment.MomentModel;

import bus.EventBus;

public class MomentPublishActivity extends WKBaseActivity<SearchBinding2> {

    /**
     * Id of the moment being edited; empty or null means a new post, and that choice drives the
     * title, the button text, loadMoment and update versus publish.
     */
    private String momentId;
    /**
     * Set only by onMomentLoaded; while non-null its media list stands in for attachments the user
     * has not replaced.
     */
    private Moment moment;

    private MomentImageAdapter adapter;
    /**
     * Cached copies of picked images in display and upload order, capped at nine by the pickers
     * and by refreshImageGrid's add slot.
     */
    private final List<File> selectedImages = new ArrayList<>();
    /**
     * When non-null, submitPost takes the video path and ignores selectedImages.
     */
    private File videoFile;
    private File thumbFile;
    /**
     * Whole seconds read from the video metadata; 0 means unknown and hides the duration in the
     * label.
     */
    private int videoDuration;
    /**
     * Guards submitPost against re-entry; it is cleared by every success and failure callback in
     * the upload chain.
     */
    private boolean publishing = false;

    /**
     * Defaults to 1 (all); onMomentLoaded also maps a stored 0 to 1.
     */
    private int visibility = 1;
    private final List<String> visibilityUsers = new ArrayList<>();

    /**
     * Handles both multi-select (ClipData) and single-select (getData) results, then appends the
     * copies to the images already chosen.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
                Intent data = result.getData();
                List<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // Drops any chosen video first, so images and a video never go up together;
                // selectedImages itself is kept so new picks add to it.
                resetMediaState();
                for (Uri uri : uris) {
                    // Stops at the cap of nine. For example, with 7 images held and 4 picked, only
                    // the first 2 that copy are added. A failed copy does not use up a slot.
                    if (selectedImages.size() >= 9) {
                        break;
                    }
                    File file = copyUriToCache(uri);
                    if (file != null) {
                        selectedImages.add(file);
                    }
                }
                refreshImageGrid();
            });

    /**
     * Accepts one video, rejects it if the copy is over the size limit, and otherwise replaces all
     * chosen images with it.
     */
    private final ActivityResultLauncher<Intent> videoPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null || result.getData().getData() == null) {
                    return;
                }
                File file = copyUriToCache(result.getData().getData());
                if (file == null) return;
                // 50 * 1024 * 1024 = 52,428,800 bytes; anything larger is refused with a toast and
                // the earlier selection stays untouched.
                if (file.length() > 50L * 1024 * 1024) {
                    showToast(getString(StringIds2.moments_video_limit));
                    return;
                }
                // Images are cleared before videoFile is assigned, because a video and images are
                // mutually exclusive in submitPost.
                selectedImages.clear();
                refreshImageGrid();
                videoFile = file;
                // This runs on the calling thread and fills videoDuration and thumbFile before the
                // label below reads videoDuration.
                extractVideoInfo(file);
                wkVBinding.dataLayout.setVisibility(View.VISIBLE);
                wkVBinding.dataLayout.setText(file.getName() + (videoDuration > 0
                        ? H264ec052._se_v1("").intern() + videoDuration + H264ec052._se_v1("").intern() : ""));
            });

    @Override
    protected SearchBinding2 getViewBinding() {
        return SearchBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(TextUtils.isEmpty(momentId) ? StringIds2.moments_publish : StringIds2.moments_save);
    }

    @Override
    protected void initListener() {
        // Tapping the attachment label discards the chosen video and, when editing, the loaded
        // moment's media, so the submit falls back to text and any images.
        wkVBinding.dataLayout.setOnClickListener(v -> {
            resetMediaState();
            if (moment != null) moment.media = null;
            wkVBinding.dataLayout.setVisibility(View.GONE);
            refreshImageGrid();
        });
        wkVBinding.rootView1.setOnClickListener(this::showVisibilityDialog);
    }

    @Override
    protected void initPresenter() {
        // The id read here is what initView, setTitle, getRightTvText and submitMoment test to
        // tell edit mode from a new post.
        momentId = getIntent().getStringExtra(H264ec052._se_v1("").intern());
    }

    @Override
    protected void initView() {
        wkVBinding.messageList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MomentImageAdapter();
        wkVBinding.messageList.setAdapter(adapter);
        // The adapter's expand action opens the choice between picking images and picking a video.
        adapter.setOnExpandListener(this::showMediaSourceDialog);
        // Tapping a grid entry removes the matching image by absolute path; only the first match
        // is removed and the grid is rebuilt.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            String path = (String) baseQuickAdapter.getItem(position);
            // Entries matching the reserved key are not files and are ignored.
            if (path == null || H264ec052._se_v1("").intern().equals(path)) return;
            for (int i = 0; i < selectedImages.size(); i++) {
                if (TextUtils.equals(selectedImages.get(i).getAbsolutePath(), path)) {
                    selectedImages.remove(i);
                    break;
                }
            }
            refreshImageGrid();
        });
        // In edit mode the moment is fetched asynchronously; onMomentLoaded later overwrites the
        // text and visibility set up here.
        if (!TextUtils.isEmpty(momentId)) {
            loadMoment();
        }
        refreshVisibilityLabel();
        refreshImageGrid();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(TextUtils.isEmpty(momentId) ? StringIds2.moments_publish : StringIds2.moments_edit);
    }

    /**
     * Restores the draft text, the image paths whose cache files still exist, and the visibility
     * with its user list; the video selection is not part of the saved state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wkVBinding.containerLayout.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(), ""));
        java.util.ArrayList<String> paths = savedInstanceState.getStringArrayList(H264ec052._se_v1("").intern());
        if (paths != null) {
            selectedImages.clear();
            for (String path : paths) {
                File file = new File(path);
                // Cache files can be gone after the process restarts, so missing paths are
                // silently dropped.
                if (file.exists()) selectedImages.add(file);
            }
            refreshImageGrid();
        }
        // Falls back to 1 (all) when the key is absent.
        visibility = savedInstanceState.getInt(H264ec052._se_v1("").intern(), 1);
        java.util.ArrayList<String> users = savedInstanceState.getStringArrayList(H264ec052._se_v1("").intern());
        if (users != null) {
            visibilityUsers.clear();
            visibilityUsers.addAll(users);
        }
        refreshVisibilityLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onRestoreInstanceState reads, so the key order and names must
        // stay paired between the two methods.
        super.onSaveInstanceState(outState);
        String content = wkVBinding.containerLayout.getText().toString();
        outState.putString(H264ec052._se_v1("").intern(), content);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (File file : selectedImages) {
            paths.add(file.getAbsolutePath());
        }
        outState.putStringArrayList(H264ec052._se_v1("").intern(), paths);
        outState.putInt(H264ec052._se_v1("").intern(), visibility);
        java.util.ArrayList<String> users = new java.util.ArrayList<>(visibilityUsers);
        outState.putStringArrayList(H264ec052._se_v1("").intern(), users);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        submitPost();
    }

    /**
     * On failure the message is shown and the screen closes, because edit mode cannot go on
     * without the moment.
     */
    private void loadMoment() {
        MomentModel.getInstance().getMoment(momentId, new ResultCallback2<Moment>() {
            @Override
            public void onSuccess(Moment moment) {
                onMomentLoaded(moment);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * Fills the form from a fetched moment and summarises its media in the dataLayout label
     * without loading the media into the grid.
     */
    private void onMomentLoaded(Moment moment) {
        this.moment = moment;
        wkVBinding.containerLayout.setText(moment.content == null ? "" : moment.content);
        // A stored 0 is treated as 1 (all), so refreshVisibilityLabel and submitMoment never see 0
        // from here.
        visibility = moment.visibility == 0 ? 1 : moment.visibility;
        visibilityUsers.clear();
        if (moment.visibility_users != null) visibilityUsers.addAll(moment.visibility_users);
        refreshVisibilityLabel();
        // With no media, the label keeps whatever visibility resetMediaState left it at.
        if (moment.media == null || moment.media.isEmpty()) return;
        wkVBinding.dataLayout.setVisibility(View.VISIBLE);
        if (H264ec052._se_v1("").intern().equals(moment.media_kind)) {
            wkVBinding.dataLayout.setText(StringIds2.moments_video_attached);
        } else {
            // Counts only the media entries whose kind matches the image key, so entries of other
            // kinds are left out of the count shown.
            int count = 0;
            for (MomentMedia media : moment.media) {
                if (H264ec052._se_v1("").intern().equals(media.kind)) count++;
            }
            wkVBinding.dataLayout.setText(getString(StringIds2.moments_images_attached, count));
        }
    }

    /**
     * The cap is checked before launching; the result handler enforces it again for multi-select
     * results that would exceed nine.
     */
    private void openImagePicker() {
        if (selectedImages.size() >= 9) {
            showToast(getString(StringIds2.moments_max_nine_images));
            return;
        }
        Intent intent = new Intent(H264ec052._se_v1("").intern());
        intent.setType(H264ec052._se_v1("").intern());
        // The boolean extra asks the picker to allow multiple selection, which the handler reads
        // back through ClipData.
        intent.putExtra(H264ec052._se_v1("").intern(), true);
        imagePickerLauncher.launch(Intent.createChooser(intent, getString(StringIds2.moments_add_multiple)));
    }

    private void openVideoPicker() {
        Intent intent = new Intent(H264ec052._se_v1("").intern());
        intent.setType(H264ec052._se_v1("").intern());
        videoPickerLauncher.launch(Intent.createChooser(intent, getString(StringIds2.moments_add_video)));
    }

    /**
     * Clears only the video fields. The label is hidden only for new posts, since in edit mode it
     * may still describe the loaded moment's media.
     */
    private void resetMediaState() {
        videoFile = null;
        thumbFile = null;
        videoDuration = 0;
        if (moment == null) {
            wkVBinding.dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the duration and saves a JPEG frame as a thumbnail. Any failure leaves videoDuration
     * at 0 and thumbFile null, and the video can still be posted without them.
     */
    private void extractVideoInfo(File file) {
        videoDuration = 0;
        thumbFile = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationText)) {
                // Metadata is in milliseconds and integer division truncates, so "95400" becomes
                // 95.
                videoDuration = (int) (Long.parseLong(durationText) / 1000L);
            }
            // The time argument is in microseconds, so the frame is taken at the 1 second mark.
            Bitmap frame = retriever.getFrameAtTime(1_000_000L);
            if (frame != null) {
                File target = new File(getCacheDir(),
                        H264ec052._se_v1("").intern() + System.currentTimeMillis() + H264ec052._se_v1("").intern());
                try (FileOutputStream stream = new FileOutputStream(target)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                }
                thumbFile = target;
            }
        } catch (Exception ignored) {
        } finally {
            // release is wrapped in its own try so a failure there cannot escape the method.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies a content URI into the cache directory and returns that file, or null on any error.
     * The extension comes from the MIME type when the platform's map knows it, or else from a
     * default key.
     */
    private File copyUriToCache(Uri uri) {
        try {
            ContentResolver resolver = getContentResolver();
            String mimeType = resolver.getType(uri);
            String ext = H264ec052._se_v1("").intern();
            if (mimeType != null) {
                String mimeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(mimeExt)) ext = mimeExt;
            }
            // The current image count is added to the timestamp so that copies made in the same
            // millisecond during one picker loop get different names as the count grows.
            File target = new File(getCacheDir(), H264ec052._se_v1("").intern() + System.currentTimeMillis()
                    + H264ec052._se_v1("").intern() + selectedImages.size() + H264ec052._se_v1("").intern() + ext);
            try (InputStream inputStream = resolver.openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(target)) {
                // A null stream from the resolver yields null, which callers treat as a skipped
                // item.
                if (inputStream == null) return null;
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                return target;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Validates the input, sets the busy state, and branches: video first, then images, then text
     * alone or the existing media unchanged.
     */
    private void submitPost() {
        if (publishing) return;
        String content = wkVBinding.containerLayout.getText() == null ? "" : wkVBinding.containerLayout.getText().toString().trim();
        // When editing a moment that already has media, an empty text box still counts as valid
        // content.
        boolean keepExistingMedia = moment != null && moment.media != null && !moment.media.isEmpty();
        if (TextUtils.isEmpty(content) && selectedImages.isEmpty() && videoFile == null && !keepExistingMedia) {
            showToast(getString(StringIds2.moments_needs_text_or_media));
            return;
        }
        // Set before any async call so a second tap on the right button returns early until a
        // callback clears it.
        publishing = true;
        wkVBinding.gifImage.setVisibility(View.VISIBLE);
        if (videoFile != null) {
            submitVideoMoment(content);
            return;
        }
        if (!selectedImages.isEmpty()) {
            uploadImagesThenSubmit(0, new java.util.ArrayList<>(), content);
            return;
        }
        // Passes the loaded moment's media list as it is, which the dataLayout click may have set
        // to null, or an empty list for a new post.
        submitMoment(content, moment == null ? new java.util.ArrayList<>() : moment.media);
    }

    /**
     * Uploads the thumbnail first when there is one, so its server path can go into the video
     * media entry; without one the video goes up with an empty thumb path.
     */
    private void submitVideoMoment(String content) {
        if (thumbFile != null) {
            MomentModel.getInstance().uploadFile(thumbFile.getAbsolutePath(), thumbFile.getName(), new MomentModel.UploadCallback() {
                @Override
                public void onSuccess(String path) {
                    onThumbUploaded(content, path);
                }

                @Override
                public void onError() {
                    onPublishFailed();
                }
            });
            return;
        }
        uploadVideoAndSubmit(content, "");
    }

    /**
     * Uploads images one at a time, recursing through the success callback, so paths keeps the
     * order of selectedImages. For example, with 3 images, indexes 0, 1 and 2 upload in turn and
     * index 3 builds a media list of 3 entries. Any single error stops the chain.
     */
    private void uploadImagesThenSubmit(int index, java.util.ArrayList<String> paths, String content) {
        // Reaching the end of the list builds one image-kind entry per uploaded path and submits
        // them.
        if (index >= selectedImages.size()) {
            List<MomentMedia> media = new ArrayList<>();
            for (String path : paths) {
                MomentMedia item = new MomentMedia();
                item.kind = H264ec052._se_v1("").intern();
                item.path = path;
                media.add(item);
            }
            submitMoment(content, media);
            return;
        }
        // Progress is shown as 1-based, for example "2 of 3" while index is 1.
        wkVBinding.gifImage.setText(getString(StringIds2.moments_uploading_image, index + 1, selectedImages.size()));
        File file = selectedImages.get(index);
        MomentModel.getInstance().uploadFile(file.getAbsolutePath(), file.getName(), new MomentModel.UploadCallback() {
            @Override
            public void onSuccess(String path) {
                paths.add(path);
                // paths is the same list across the whole recursion, so each success appends in
                // upload order.
                onImageUploaded(index + 1, paths, content);
            }

            @Override
            public void onError() {
                onPublishFailed();
            }
        });
    }

    /**
     * Reads videoFile and videoDuration when the upload finishes, so those fields must not change
     * while a publish is in flight.
     */
    private void uploadVideoAndSubmit(String content, String thumbPath) {
        MomentModel.getInstance().uploadFile(videoFile.getAbsolutePath(), videoFile.getName(), new MomentModel.UploadCallback() {
            @Override
            public void onSuccess(String path) {
                MomentMedia media = new MomentMedia();
                media.kind = H264ec052._se_v1("").intern();
                media.path = path;
                // Empty when there was no thumbnail or it was skipped.
                media.thumb_path = thumbPath;
                media.duration = videoDuration;
                java.util.List<MomentMedia> list = new java.util.ArrayList<>();
                list.add(media);
                onVideoUploaded(content, list);
            }

            @Override
            public void onError() {
                onPublishFailed();
            }
        });
    }

    /**
     * Sends the final request; a non-empty momentId updates that moment and otherwise a new one is
     * published. Success closes the screen, and failure clears publishing so the user can retry.
     */
    private void submitMoment(String content, List<MomentMedia> media) {
        ResultCallback2<Moment> callback = new ResultCallback2<Moment>() {
            @Override
            public void onSuccess(Moment result) {
                publishing = false;
                ToastUtils.getInstance().showErrorToast(getString(StringIds2.moments_publish_success));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                publishing = false;
                showToast(msg);
            }
        };
        if (!TextUtils.isEmpty(momentId)) {
            MomentModel.getInstance().updateMoment(momentId, content, media, visibility, visibilityUsers, callback);
        } else {
            MomentModel.getInstance().publishMoment(content, media, visibility, visibilityUsers, callback);
        }
    }

    /**
     * These three steps pass each upload result on to the next stage of the chain.
     */
    private void onImageUploaded(int nextIndex, java.util.ArrayList<String> paths, String content) {
        uploadImagesThenSubmit(nextIndex, paths, content);
    }

    private void onVideoUploaded(String content, List<MomentMedia> media) {
        submitMoment(content, media);
    }

    private void onThumbUploaded(String content, String thumbPath) {
        uploadVideoAndSubmit(content, thumbPath);
    }

    /**
     * Shared by every upload error; it clears the busy flag and shows the failure both in the
     * progress text and as a toast.
     */
    private void onPublishFailed() {
        publishing = false;
        wkVBinding.gifImage.setText(StringIds2.moments_publish_failed);
        showToast(getString(StringIds2.moments_publish_failed));
    }

    /**
     * Rebuilds the grid from selectedImages, adding an extra reserved-key entry as the add slot
     * while no video is held and fewer than nine images are chosen.
     */
    private void refreshImageGrid() {
        List<String> items = new ArrayList<>();
        for (File file : selectedImages) {
            items.add(file.getAbsolutePath());
        }
        if (videoFile == null && selectedImages.size() < 9) {
            items.add(H264ec052._se_v1("").intern());
        }
        adapter.setList(items);
        // The list is empty only when a video is held and no images remain, and then the grid is
        // hidden.
        wkVBinding.messageList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Index 0 opens the image picker, and any other index opens the video picker.
     */
    private void showMediaSourceDialog() {
        String[] items = new String[]{
                getString(StringIds2.moments_add_multiple),
                getString(StringIds2.moments_add_video)
        };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        openImagePicker();
                    } else {
                        openVideoPicker();
                    }
                })
                .show();
    }

    /**
     * Maps the dialog index to a visibility by adding 1, so index 2 gives 3 (whitelist).
     */
    private void showVisibilityDialog(View view) {
        String[] items = new String[]{
                getString(StringIds2.moments_visibility_all),
                getString(StringIds2.moments_visibility_self),
                getString(StringIds2.moments_visibility_whitelist),
                getString(StringIds2.moments_visibility_blacklist)
        };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    int nextVisibility = which + 1;
                    // Whitelist and blacklist need a user selection first, so visibility stays as
                    // it was until selectChannels' callback commits it.
                    if (nextVisibility == 3 || nextVisibility == 4) {
                        selectChannels(nextVisibility);
                        return;
                    }
                    visibility = nextVisibility;
                    visibilityUsers.clear();
                    refreshVisibilityLabel();
                })
                .show();
    }

    /**
     * Builds a channel selection request whose callback turns the chosen channels into their IDs,
     * skipping nulls and empty IDs, and then commits the new visibility.
     */
    private void selectChannels(int nextVisibility) {
        SelectionRequest request = new SelectionRequest(
                -1,
                true,
                false,
                null,
                selectedChannels -> {
                    List<String> users = new java.util.ArrayList<>();
                    if (selectedChannels != null) {
                        // The cast is unchecked; each element must be a WKChannel.
                        for (WKChannel channel : (List<WKChannel>) selectedChannels) {
                            if (channel != null && !TextUtils.isEmpty(channel.channelID)) {
                                users.add(channel.channelID);
                            }
                        }
                    }
                    // An empty selection keeps the previous visibility and users and shows a
                    // toast.
                    if (users.isEmpty()) {
                        showToast(getString(StringIds2.moments_visibility_empty));
                        return;
                    }
                    visibility = nextVisibility;
                    visibilityUsers.clear();
                    visibilityUsers.addAll(users);
                    refreshVisibilityLabel();
                });
        // Posts the request on the event bus under a key; visibility changes only inside the
        // callback above.
        EventBus.getInstance().post(H264ec052._se_v1("").intern(), request);
    }

    /**
     * Builds the visible-to label; for 3 and 4 the user count is added only when the list is not
     * empty, and any unknown value shows as all.
     */
    private void refreshVisibilityLabel() {
        String separator = H264ec052._se_v1("").intern();
        String label;
        switch (visibility) {
            case 2:
                label = getString(StringIds2.moments_visibility_self);
                break;
            case 3:
                label = getString(StringIds2.moments_visibility_whitelist) + (visibilityUsers.isEmpty() ? "" : separator + getString(StringIds2.moments_visibility_count, visibilityUsers.size()));
                break;
            case 4:
                label = getString(StringIds2.moments_visibility_blacklist) + (visibilityUsers.isEmpty() ? "" : separator + getString(StringIds2.moments_visibility_count, visibilityUsers.size()));
                break;
            case 1:
            default:
                label = getString(StringIds2.moments_visibility_all);
                break;
        }
        wkVBinding.rootView1.setText(getString(StringIds2.moments_visible_to) + separator + label);
    }
}
