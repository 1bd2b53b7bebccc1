/*
 * Binds a LinearLayout-rooted layout holding two TextViews, found under ViewIds.headingText and
 * ViewIds.contentText. inflate uses LayoutIds.twoText, and bind throws with the name of the
 * missing id if either view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the view under ViewIds.headingText, not an id named titleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    private TwoTextBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView title,
            @NonNull TextView content
    ) {
        this.rootView = linearLayout;
        this.titleText = title;
        this.contentText = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View root) {
        // id is updated before each lookup, so a missing contentText leaves id equal to
        // ViewIds.contentText for the exception.
        int id = ViewIds.headingText;
        TextView titleTV = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleTV != null) {
            id = ViewIds.contentText;
            TextView contentTV = (TextView) ViewBindings.findChildViewById(root, id);
            if (contentTV != null) {
                return new TwoTextBinding(
                        (LinearLayout) root,
                        titleTV,
                        contentTV
                );
            }
        }
        // The message joins the interned StringDecoder._se_v1 result with getResourceName(id).
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the root is returned; with attachToParent true, parent must
        // be non-null.
        View root = inflater.inflate(LayoutIds.twoText, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
