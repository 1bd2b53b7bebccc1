/*
 * Binds the crop screen layout, whose root view is itself the CropImageView, and exposes that same
 * view both as the root and as cropImageView.
 */
package app.ui.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apkmanager.stringen.v1.StringDecoder;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.R;

import androidx.viewbinding.ViewBinding;

public final class CropImageBinding implements ViewBinding {
    private final CropImageView rootView;

    public final CropImageView cropImageView;

    private CropImageBinding(CropImageView rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    public CropImageView getRoot() {
        return rootView;
    }

    public static CropImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and attaching is done separately below, so
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.crop_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropImageBinding bind(View rootView) {
        // A null root throws at once instead of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("").intern());
        }

        // A root that is not a CropImageView fails here with ClassCastException.
        CropImageView cropImageView = (CropImageView) rootView;

        return new CropImageBinding((CropImageView) rootView, cropImageView);
    }
}
