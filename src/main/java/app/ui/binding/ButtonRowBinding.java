/*
 * Holds typed references to a Button, an ImageView and a TextView found under a LinearLayout root,
 * and is created only through the static bind method. bind looks the three children up in order
 * and reassigns one id variable before each lookup, so a failed lookup can still name the view it
 * wanted. It then hands the found views to the private constructor. With no inflate method, it
 * expects a root that is already inflated, which is how LoadingListBinding uses it for its header.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.ViewIds;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    private ButtonRowBinding(@NonNull LinearLayout rootView,
                             @NonNull Button actionButton,
                             @NonNull ImageView iconImage,
                             @NonNull TextView labelText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all three children exist, checking the button first, then the
     * icon, then the label. Otherwise it throws a NullPointerException for the first one that is
     * absent.
     */
    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        int id = ViewIds.rowButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.rowIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.rowLabel;
                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    // The root must be a LinearLayout; any other root type throws
                    // ClassCastException here even though every child was found.
                    return new ButtonRowBinding((LinearLayout) rootView, actionButton, iconImage, labelText);
                }
            }
        }
        // id now holds the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // For example, with the button present but no icon, id is ViewIds.rowIcon, and the message
        // is the decoded prefix followed by that id's package-qualified resource name.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
