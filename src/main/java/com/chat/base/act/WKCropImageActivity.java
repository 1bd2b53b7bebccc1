package com.chat.base.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.ui.crop.CropImageBinding;

/**
 * The crop screen: shows the image at the path of the intent's extra in the cropper's view and, on the title's
 * right text, writes the cropped part to the cache and hands its path back under the same extra.
 */
public class WKCropImageActivity extends WKBaseActivity<CropImageBinding> {

    @Override
    protected CropImageBinding getViewBinding() {
        return CropImageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(R.string.crop_done);
    }

    @Override
    protected void initView() {
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(StringDecoder.decode("").intern()));
        if (bitmap == null) {
            showToast(R.string.crop_failed);
            finish();
            return;
        }
        wkVBinding.cropImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void rightLayoutClick() {
        Bitmap cropped = wkVBinding.cropImageView.getCroppedImage();
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | NullPointerException e) {
            showToast(R.string.crop_failed);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode("").intern(), file.getAbsolutePath()));
        finish();
    }
}
