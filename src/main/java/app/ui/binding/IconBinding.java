/*
 * Wraps the icon layout, a LinearLayout root holding one AppCompatImageView. inflate builds the
 * tree and passes it to bind, which either returns the binding or throws if img_icon is absent.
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

public final class IconBinding implements ViewBinding {

    @NonNull

    private final LinearLayout rootView;

    /**
     * Set from the AppCompatImageView found under ViewIds.img_icon.
     */
    @NonNull

    public final AppCompatImageView imgIcon;

    private IconBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgIcon) {

        this.rootView = rootView;

        this.imgIcon = imgIcon;

    }

    @Override

    @NonNull

    public LinearLayout getRoot() {

        return rootView;

    }

    @NonNull

    public static IconBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull

    public static IconBinding inflate(@NonNull LayoutInflater inflater,

            @Nullable ViewGroup parent, boolean attachToParent) {

        // The parent is used only for layout params. Attaching happens through addView, so bind
        // gets the inflated root, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(LayoutIds.icon, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static IconBinding bind(@NonNull View rootView) {

        int id;

        // id is set before the lookup so the throw below can name it when the block is left by
        // break.
        missingId: {

            id = ViewIds.img_icon;

            AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);

            if (imgIcon == null) {

                break missingId;

            }



            return new IconBinding((LinearLayout) rootView, imgIcon);

        }

        // With one lookup, id is always img_icon here. The message is the decoded prefix plus that
        // resource name.
        throw new NullPointerException(StringDecoder._se_v1("").intern()

                .concat(rootView.getResources().getResourceName(id)));

    }

}
