/*
 * Binds an item layout with two images and four text views beneath a LinearLayout root. Creation
 * flows from inflate to inflateInto to bind and then to the private constructor. bind looks the
 * six children up in a fixed order and constructs the binding only when all of them are found. One
 * id variable is updated before every lookup, so after a failure it identifies the first missing
 * child for the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class ItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView thumbImage;

    /**
     * Bound from ViewIds.mainText, the same id ProfileSettingsBinding uses for its soundText, so
     * the field name and the id differ here.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView countText;

    private ItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
                            @NonNull ImageView thumbImage, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull TextView timeText,
                            @NonNull TextView countText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ItemViewBinding inflateInto(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the item root itself; when
        // attachToParent is true, addView appends it as the parent's last child.
        View root = inflater.inflate(LayoutIds.itemView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks nest, so each lookup runs only after every earlier one succeeded. For example,
     * with the icon and thumbnail present but no mainText view, id stays ViewIds.mainText and the
     * remaining three lookups never run.
     */
    @NonNull
    public static ItemViewBinding bind(@NonNull View rootView) {
        int id = ViewIds.itemIcon;
        // findChildViewById searches the root's descendants but not the root itself, and it
        // returns null for a root that is not a ViewGroup; that null leads to the exception below.
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.itemThumb;
            ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbImage != null) {
                id = ViewIds.mainText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.itemSubtitle;
                    // The indentation stops deepening from here, but each following if still sits
                    // inside the one before, as the stacked closing braces show.
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                    id = ViewIds.itemTime;
                    TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (timeText != null) {
                    id = ViewIds.itemCount;
                    TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (countText != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // type makes this line throw ClassCastException even when all six children
                        // exist.
                        return new ItemViewBinding((LinearLayout) rootView, iconImage, thumbImage,
                                titleText, subtitleText, timeText, countText);
                    }
                    }
                    }
                }
            }
        }
        // id now holds the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id back into its package-qualified name, which is
        // appended to the decoded prefix to form the message.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
