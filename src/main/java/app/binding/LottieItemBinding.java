/*
 * Binds a LinearLayout-rooted item layout to typed views: an avatar image, an RLottieImageView
 * from the Telegram UI components, a title label, an inner content LinearLayout, a subtitle and a
 * count label. Both inflate paths inflate LayoutRes.lottieItem and lead into bind. bind resolves
 * every child once and throws if any id is absent, so all six public fields are non-null after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H264ec052;

import app.login.IdRes;
import app.login.LayoutRes;

import org.telegram.ui.Components.RLottieImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView avatarView;
    public final RLottieImageView lottieView;
    public final TextView nameView;
    /**
     * Inner container found under IdRes.content; it is a different view from the root held in
     * rootView.
     */
    public final LinearLayout contentLayout;
    public final TextView subtitleView;
    /**
     * Filled from IdRes.time in bind, not from an id of its own.
     */
    public final TextView countView;

    private LottieItemBinding(LinearLayout rootView,
                               AppCompatImageView avatarView,
                               RLottieImageView lottieView,
                               TextView nameView,
                               LinearLayout contentLayout,
                               TextView subtitleView,
                               TextView countView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.lottieView = lottieView;
        this.nameView = nameView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.countView = countView;
    }

    /**
     * Each lookup reuses id, so the NullPointerException message names the missing resource, and
     * resolution stops at the first absent view. The casts require the layout's widgets to match
     * these classes, and the root itself must be a LinearLayout.
     */
    public static LottieItemBinding bind(View view) {
        int id;

        id = IdRes.avatar;
        AppCompatImageView avatarView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.lottie;
        RLottieImageView lottieView = (RLottieImageView) ViewBindings.findChildViewById(view, id);
        if (lottieView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.title;
        TextView nameView = (TextView) ViewBindings.findChildViewById(view, id);
        if (nameView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.content;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.subtitle;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.time;
        // The field named countView takes the view registered under the time id, so the layout id
        // and this lookup must be changed together.
        TextView countView = (TextView) ViewBindings.findChildViewById(view, id);
        if (countView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        return new LottieItemBinding((LinearLayout) view, avatarView, lottieView, nameView, contentLayout, subtitleView, countView);
    }

    public static LottieItemBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static LottieItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching is done by addView before bind runs,
        // and a true attachToParent with a null parent throws.
        View view = inflater.inflate(LayoutRes.lottieItem, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
