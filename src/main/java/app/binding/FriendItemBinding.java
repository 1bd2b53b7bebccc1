/*
 * Binds a row layout rooted at a LinearLayout to typed references for an avatar image, a name
 * label, a material action button and a time label. Both inflate methods inflate
 * LayoutRes.friendItem and pass the view to bind. bind looks each child up by id once and throws
 * on the first one missing, so callers can use the public fields without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H264ec052;

import com.google.android.material.button.MaterialButton;

import app.login.IdRes;
import app.login.LayoutRes;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references that bind resolves once; the fields never change after construction, so one
 * instance can be kept per row and reused.
 */
public final class FriendItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView avatarView;
    public final TextView nameView;
    public final MaterialButton actionButton;
    public final TextView timeView;

    private FriendItemBinding(LinearLayout rootView,
                               AppCompatImageView avatarView,
                               TextView nameView,
                               MaterialButton actionButton,
                               TextView timeView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.actionButton = actionButton;
        this.timeView = timeView;
    }

    /**
     * Children are looked up in a fixed order, and id is reassigned before each lookup, so the
     * thrown message carries the resource name of the view that was not found. The casts assume
     * the layout declares exactly these widget types and a LinearLayout root; any other type fails
     * with ClassCastException.
     */
    public static FriendItemBinding bind(View view) {
        int id;

        id = IdRes.icon;
        AppCompatImageView avatarView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.name;
        TextView nameView = (TextView) ViewBindings.findChildViewById(view, id);
        if (nameView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.actionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.time;
        TextView timeView = (TextView) ViewBindings.findChildViewById(view, id);
        if (timeView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        return new FriendItemBinding((LinearLayout) view, avatarView, nameView, actionButton, timeView);
    }

    public static FriendItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build layout params for the
        // root.
        return inflateWithParent(inflater, null, false);
    }

    public static FriendItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; the parent is passed only so its layout params apply,
        // and addView below does the attaching. When attachToParent is true, parent must be
        // non-null.
        View view = inflater.inflate(LayoutRes.friendItem, parent, false);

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
