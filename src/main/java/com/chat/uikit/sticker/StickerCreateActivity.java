/*
 * Builds a new sticker package from images the user picks. Picked content is copied into cache
 * files and shown in a three-column grid, where a tap removes an image; at most 50 are kept. On
 * submit, after title and selection checks, the files are uploaded strictly one at a time. Each
 * upload result becomes an item with its URL, type and pixel size, and after the last one
 * createStickerPackage is called with the title and items. The creating flag blocks a second
 * submit until the chain ends in success or a failure.
 */
package com.chat.uikit.sticker;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.sticker.entity.StickerCreateResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.moments.MomentImageAdapter;

import app.ui.binding.StickerCreateBinding;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

import sticker.StickerModel;

public class StickerCreateActivity extends WKBaseActivity<StickerCreateBinding> {
    /**
     * Ordered source for both the grid and the upload order; refreshSelectedList copies its paths
     * into the adapter.
     */
    private final List<File> selectedFiles = new ArrayList<>();
    /**
     * Set in submit and cleared at every end of the upload chain, on success or on failure.
     */
    private boolean creating = false;
    private MomentImageAdapter stickerAdapter;
    /**
     * Registered while the activity is constructed, before it starts, as the activity result API
     * requires.
     */
    private final ActivityResultLauncher<Intent> pickImageLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPickResult(result));

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringIds2.create_sticker);
    }

    @Override
    protected StickerCreateBinding getViewBinding() {
        return StickerCreateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        this.wkVBinding.addButton.setOnClickListener(v -> openPicker(v));
        this.wkVBinding.submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected void initView() {
        this.wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.stickerAdapter = new MomentImageAdapter();
        this.wkVBinding.recyclerView.setAdapter(this.stickerAdapter);
        this.stickerAdapter.setOnItemClickListener((adapter, view, position) -> onSelectedItemClick(adapter, view, position));
    }

    private void openPicker(View view) {
        // The same limit of 50 is checked again while adding results, since one pick can return
        // many images.
        if (this.selectedFiles.size() >= 50) {
            showToast(getString(StringIds2.sticker_max_count));
            return;
        }
        Intent intent = new Intent(StringDecoder.decode("").intern());
        intent.setType(StringDecoder.decode("").intern());
        intent.putExtra(StringDecoder.decode("").intern(), true);
        this.pickImageLauncher.launch(Intent.createChooser(intent, getString(StringIds2.choose_images)));
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onSelectedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Grid items are absolute paths; the matching file is found by comparing against each
        // selected file's path.
        String path = (String) adapter.getItem(position);
        if (path == null) {
            return;
        }
        for (int i = 0; i < this.selectedFiles.size(); i++) {
            if (TextUtils.equals(this.selectedFiles.get(i).getAbsolutePath(), path)) {
                this.selectedFiles.remove(i);
                // Only the first match is removed; cache names are random, so paths do not repeat.
                break;
            }
        }
        refreshSelectedList();
    }

    private void onPickResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK; a cancelled pick or missing data changes nothing.
        if (result.getResultCode() != -1 || result.getData() == null) {
            return;
        }
        Intent data = result.getData();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // A multi-select result arrives as ClipData; a single pick comes only through getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Example: with 48 already selected and 5 picked, only the first 2 are copied and the
            // other 3 are dropped.
            if (this.selectedFiles.size() >= 50) {
                break;
            }
            File file = copyUriToCache(uri);
            // A null file means the copy failed; that image is skipped without a message.
            if (file != null) {
                this.selectedFiles.add(file);
            }
        }
        refreshSelectedList();
    }

    private void refreshSelectedList() {
        List<String> paths = new ArrayList<>();
        for (File sticker : this.selectedFiles) {
            paths.add(sticker.getAbsolutePath());
        }
        this.stickerAdapter.setList(paths);
    }

    private void submit() {
        if (this.creating) {
            return;
        }
        String title = this.wkVBinding.titleInput.getText() == null ? "" :
            this.wkVBinding.titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            showToast(getString(StringIds2.sticker_name_empty));
            return;
        }
        if (this.selectedFiles.isEmpty()) {
            showToast(getString(StringIds2.sticker_images_empty));
            return;
        }
        // Set only after both checks pass, so a rejected submit can be retried at once.
        this.creating = true;
        // Starts the chain at index 0 with a fresh item list that the upload callbacks fill.
        uploadStickers(0, new ArrayList<>(), title);
    }

    // Uploads the selected files one after another, then creates the package from the collected items
    private void uploadStickers(int index, List<StickerModel.StickerItemParam> items, String title) {
        // Example: with 3 files, uploads run for index 0, 1 and 2, and the call with index 3
        // creates the package from the 3 collected items.
        if (index >= this.selectedFiles.size()) {
            StickerModel.getInstance().createStickerPackage(title, items, new ResultCallback2<StickerCreateResult>() {
                @Override
                public void onFail(int code, String msg) {
                    StickerCreateActivity.this.creating = false;
                    showToast(msg);
                }

                @Override
                public void onSuccess(StickerCreateResult result) {
                    StickerCreateActivity.this.creating = false;
                    showToast(getString(StringIds2.sticker_create_success));
                    finish();
                }
            });
            return;
        }
        File localFile = this.selectedFiles.get(index);
        String fileName = localFile.getName();
        StickerModel.getInstance().uploadSticker(localFile.getAbsolutePath(), fileName, new StickerModel.StickerCallback() {
            @Override
            public void onSuccess(String url) {
                String type = fileName.toLowerCase().endsWith(StringDecoder.decode("").intern())
                    ? StringDecoder.decode("").intern()
                    : StringDecoder.decode("").intern();
                // inJustDecodeBounds reads only the image header to fill outWidth and outHeight
                // without loading pixels; if decoding fails both are -1.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);
                items.add(new StickerModel.StickerItemParam(url, type, options.outWidth, options.outHeight));
                // The next upload starts only from this callback, which keeps the items in the
                // same order as the files.
                uploadStickers(index + 1, items, title);
            }

            @Override
            public void onError() {
                // An upload error ends the chain; items collected so far are dropped, but the
                // selection stays for another try.
                StickerCreateActivity.this.creating = false;
                showToast(getString(StringIds2.sticker_upload_failed));
            }
        });
    }

    // Copies the picked content into a cache file so it can be uploaded from a path
    private File copyUriToCache(Uri uri) {
        try {
            ContentResolver resolver = getContentResolver();
            String type = resolver.getType(uri);
            // Default extension, kept when the content resolver gives no MIME type or MimeTypeMap
            // knows no extension for it.
            String ext = StringDecoder.decode("").intern();
            if (type != null) {
                String mapped = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                if (!TextUtils.isEmpty(mapped)) {
                    ext = mapped;
                }
            }
            // A random UUID in the name keeps separate picks from overwriting each other in the
            // cache directory.
            File file = new File(getCacheDir(), StringDecoder.decode("").intern()
                + UUID.randomUUID().toString().replace(StringDecoder.decode("").intern(), "")
                + StringDecoder.decode("").intern() + ext);
            try (InputStream inputStream = resolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(file)) {
                // openInputStream can return null when the provider gives no stream; this is
                // treated like a failed copy.
                if (inputStream == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read returns -1 at end of stream; try-with-resources
                // closes both streams.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
