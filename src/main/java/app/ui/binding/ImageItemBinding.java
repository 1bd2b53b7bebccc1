/*
 * Wraps the image_item layout, a LinearLayout root with one AppCompatImageView. inflate creates
 * the tree and passes it to bind. bind returns the binding when img_image is found and otherwise
 * throws, naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class ImageItemBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    /**
     * Set from the AppCompatImageView found under ViewIds.img_image.
     */
    @NonNull

    public final AppCompatImageView imgImage;

    private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgImage) {

        this.rootView = rootView;

        this.imgImage = imgImage;

    }

    @Override

    @NonNull

    public LinearLayout getRoot() {

        return rootView;

    }

    @NonNull

    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull

    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,

            @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflating with attach false keeps the returned view as the layout root that bind needs.
        // addView does the attaching and requires a non-null parent.
        View root = inflater.inflate(LayoutIds.image_item, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static ImageItemBinding bind(@NonNull View rootView) {

        int id;

        missingId: {

            id = ViewIds.img_image;

            // findChildViewById looks among the root's descendants. A non-matching view class
            // under img_image makes this assignment throw ClassCastException.
            AppCompatImageView imgImage = ViewBindings.findChildViewById(rootView, id);

            if (imgImage == null) {

                break missingId;

            }



            // The root must itself be a LinearLayout, or this cast fails.
            return new ImageItemBinding((LinearLayout) rootView, imgImage);

        }

        // Only one id is searched, so the message always ends with the resource name of img_image.
        throw new NullPointerException(StringDecoder._se_v1("").intern()

                .concat(rootView.getResources().getResourceName(id)));

    }

}
