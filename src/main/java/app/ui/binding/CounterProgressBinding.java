/*
 * Binds a RelativeLayout subtree holding three CounterView badges, an icon and a radial progress
 * view, each with its own FrameLayout. bind wraps an existing view instead of inflating one;
 * ChatFragmentBinding calls it for the view in its slot 3. Lookups run in a fixed order inside the
 * labeled block missingId, and the first null breaks out to a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.CounterView;
import com.chat.base.ui.components.RadialProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CounterProgressBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The root view itself, exposed a second time under this name rather than as a separate child.
     */
    public final RelativeLayout contentLayout;

    public final CounterView badgeCounter;

    public final FrameLayout badgeFrame;

    public final CounterView unreadCounter;

    public final AppCompatImageView iconImage;

    public final FrameLayout iconFrame;

    public final RadialProgressView loadingProgress;

    public final CounterView countBadge;

    public final FrameLayout countFrame;

    private CounterProgressBinding(RelativeLayout rootView, RelativeLayout contentLayout,
            CounterView badgeCounter, FrameLayout badgeFrame, CounterView unreadCounter,
            AppCompatImageView iconImage, FrameLayout iconFrame, RadialProgressView loadingProgress,
            CounterView countBadge, FrameLayout countFrame) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.badgeCounter = badgeCounter;
        this.badgeFrame = badgeFrame;
        this.unreadCounter = unreadCounter;
        this.iconImage = iconImage;
        this.iconFrame = iconFrame;
        this.loadingProgress = loadingProgress;
        this.countBadge = countBadge;
        this.countFrame = countFrame;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to RelativeLayout before any lookup, so a root of another type fails with
     * ClassCastException before any id is checked.
     */
    public static CounterProgressBinding bind(View rootView) {
        int id;
        // Each break leaves id holding the failed lookup's id. If icon_image is missing, the three
        // earlier lookups succeed, id is icon_image, and the throw reports that resource name.
        missingId: {
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = ViewIds.badge_counter;
            CounterView badgeCounter = (CounterView) ViewBindings.findChildViewById(rootView, id);
            if (badgeCounter == null) {
                break missingId;
            }
            id = ViewIds.badge_frame;
            FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }
            id = ViewIds.unread_counter;
            CounterView unreadCounter = (CounterView) ViewBindings.findChildViewById(rootView, id);
            if (unreadCounter == null) {
                break missingId;
            }
            id = ViewIds.icon_image;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ViewIds.icon_frame;
            FrameLayout iconFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconFrame == null) {
                break missingId;
            }
            id = ViewIds.loading_progress;
            RadialProgressView loadingProgress = (RadialProgressView) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = ViewIds.count_badge;
            CounterView countBadge = (CounterView) ViewBindings.findChildViewById(rootView, id);
            if (countBadge == null) {
                break missingId;
            }
            id = ViewIds.count_frame;
            FrameLayout countFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (countFrame == null) {
                break missingId;
            }

            // Reached only after all eight lookups have returned non-null views.
            return new CounterProgressBinding((RelativeLayout) rootView, contentLayout, badgeCounter,
                    badgeFrame, unreadCounter, iconImage, iconFrame, loadingProgress, countBadge,
                    countFrame);
        }
        // The message ends with the resource name of the id that was not found.
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }
}
