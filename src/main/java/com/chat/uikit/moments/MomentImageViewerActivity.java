/*
 * Shows a list of image URLs in a swipeable pager and saves the visible image to the device
 * gallery. start packs the URLs and the starting index into the launching Intent, and
 * initPresenter reads them back before initView builds the pager. The position field is shared
 * state: the page-change listener keeps it equal to the visible page, and both the title indicator
 * and the save action read it. Saving first downloads the file through MomentModel, then copies it
 * into MediaStore on the UI thread.
 */
package com.chat.uikit.moments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.util.MediaUtils;
import app.res.ids2.StringIds2;
import app.ui.binding.ViewPagerBinding;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import moment.MomentModel;

public class MomentImageViewerActivity extends WKBaseActivity<ViewPagerBinding> {

    /**
     * Holds the URL strings; initPresenter replaces it with the Intent extra, or with an empty
     * list when that extra is absent, so later size and isEmpty calls never meet null.
     */
    private List images = new ArrayList<>();
    /**
     * Starts as the Intent value (0 when missing) and then follows onPageSelected.
     */
    private int position;

    public static void start(Context context, List imageUrls, int position) {
        Intent intent = new Intent(context, MomentImageViewerActivity.class);
        // The extra needs an ArrayList, so the caller's List is copied into one.
        intent.putStringArrayListExtra(StringDecoder._se_v1("").intern(), new ArrayList<>(imageUrls));
        intent.putExtra(StringDecoder._se_v1("").intern(), position);
        context.startActivity(intent);
    }

    @Override
    protected ViewPagerBinding getViewBinding() {
        return ViewPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringIds2.save_image);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.image_viewer_title);
    }

    @Override
    protected void initPresenter() {
        images = getIntent().getStringArrayListExtra(StringDecoder._se_v1("").intern());
        if (images == null) {
            images = new ArrayList<>();
        }
        position = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
    }

    @Override
    protected void initView() {
        wkVBinding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds its own zoomable view and returns it as the page key, which is
                // why isViewFromObject can compare by identity.
                MomentZoomImageView imageView = new MomentZoomImageView(container.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bindImage(imageView, (String) images.get(position));
                // Tapping a page resets its zoom and loads the same URL again; position here is
                // this page's own index, not the field.
                imageView.setOnClickListener(v -> {
                    bindImage(imageView, (String) images.get(position));
                });
                container.addView(imageView);
                return imageView;
            }

            private void bindImage(MomentZoomImageView imageView, String url) {
                // Zoom is reset before every load so a reloaded image starts unscaled.
                imageView.resetZoom();
                Glide.with(imageView.getContext())
                        .load(MediaUtils.toMediaModel(url))
                        .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                        .error(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                        .into(imageView);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        wkVBinding.pager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the indicator for the starting page is
        // set directly here.
        updatePageIndicator();
        wkVBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the field in step so a later save targets the page now shown.
                MomentImageViewerActivity.this.position = position;
                updatePageIndicator();
            }
        });
    }

    private void updatePageIndicator() {
        // Shows a one-based index: page index 0 of 3 images gives 1, then the separator, then 3;
        // the title is blank when there are no images.
        wkVBinding.titleText.setText(images.isEmpty()
                ? ""
                : (position + 1) + StringDecoder._se_v1("").intern() + images.size());
    }

    @Override
    protected void rightLayoutClick() {
        // With no images there is nothing to save, and images.get would fail.
        if (images.isEmpty()) {
            return;
        }
        String imageUrl = (String) images.get(position);
        showTitleRightLoading();
        // Both callbacks route their work through runOnUiThread, since the loading indicator and
        // toasts are views that may only change on the UI thread.
        MomentModel.getInstance().downloadFile(imageUrl, new MomentModel.DownloadCallback() {
            @Override
            public void onSuccess2(File file) {
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    if (saveToGallery(file)) {
                        ToastUtils.getInstance().showErrorToast(getString(StringIds2.save_image_success));
                    } else {
                        ToastUtils.getInstance().showWarningToast(getString(StringIds2.save_image_failed));
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    ToastUtils.getInstance().showWarningToast(error);
                });
            }
        });
    }

    private boolean saveToGallery(File file) {
        try {
            // The current time in milliseconds goes into the name so repeated saves get distinct
            // file names.
            String fileName = StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern();

            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), fileName);
            values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // One more value is set only on Android 10 (API 29) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }

            // A null Uri means the provider refused the new row, which is reported as a failed
            // save.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }

            try (OutputStream output = getContentResolver().openOutputStream(uri);
                 java.io.FileInputStream input = new java.io.FileInputStream(file)) {
                // Copies in 8192-byte chunks; the loop ends when read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                return true;
            }
        } catch (Exception ignored) {
            return false;
        }
    }
}
