/*
 * Binds a menu layout rooted at a RelativeLayout: a header icon and title, then four rows. The
 * first and fourth rows expose their container and icon, the second exposes its container, icon
 * and text, and the third exposes only an icon and text. Inflating LayoutRes.mainMenu goes through
 * inflateWithParent into bind. bind walks the eleven child ids in declaration order and throws on
 * the first one missing, so every public field is set once all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H264ec052;

import app.login.IdRes;
import app.login.LayoutRes;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainMenuBinding implements ViewBinding {
    /**
     * The root is a RelativeLayout rather than a LinearLayout, so getRoot here is typed
     * differently from the item bindings.
     */
    private final RelativeLayout rootView;
    public final AppCompatImageView iconView;
    public final TextView titleView;
    public final LinearLayout firstRow;
    public final AppCompatImageView firstIcon;
    public final LinearLayout secondRow;
    public final AppCompatImageView secondIcon;
    public final TextView secondText;
    /**
     * The third row's icon and text are bound directly, with no reference to a row container.
     */
    public final AppCompatImageView thirdIcon;
    public final TextView thirdText;
    public final LinearLayout fourthRow;
    public final AppCompatImageView fourthIcon;

    /**
     * Called only from bind, after every view has been checked for null, so none of these
     * arguments is null.
     */
    private MainMenuBinding(RelativeLayout rootView,
                             AppCompatImageView iconView,
                             TextView titleView,
                             LinearLayout firstRow,
                             AppCompatImageView firstIcon,
                             LinearLayout secondRow,
                             AppCompatImageView secondIcon,
                             TextView secondText,
                             AppCompatImageView thirdIcon,
                             TextView thirdText,
                             LinearLayout fourthRow,
                             AppCompatImageView fourthIcon) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.firstRow = firstRow;
        this.firstIcon = firstIcon;
        this.secondRow = secondRow;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdIcon = thirdIcon;
        this.thirdText = thirdText;
        this.fourthRow = fourthRow;
        this.fourthIcon = fourthIcon;
    }

    /**
     * Lookups run header first, then row by row. Because id is overwritten before each
     * findChildViewById, the exception built from getResourceName(id) identifies exactly which id
     * failed. For example, if IdRes.secondText is absent, the first six lookups succeed and the
     * seventh throws naming that resource.
     */
    public static MainMenuBinding bind(View view) {
        int id;

        id = IdRes.icon;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        // The title is resolved from IdRes.menuTitle, not from a generic title id.
        id = IdRes.menuTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.firstRow;
        LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (firstRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.firstIcon;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (firstIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondRow;
        LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (secondRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondIcon;
        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (secondIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondText;
        TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
        if (secondText == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.thirdIcon;
        AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (thirdIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.thirdText;
        TextView thirdText = (TextView) ViewBindings.findChildViewById(view, id);
        if (thirdText == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.fourthRow;
        LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fourthRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.fourthIcon;
        AppCompatImageView fourthIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (fourthIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        // Casting the root to RelativeLayout assumes the inflated layout's top element is one. Any
        // other root raises ClassCastException here, after all the children were already found.
        return new MainMenuBinding((RelativeLayout) view, iconView, titleView, firstRow, firstIcon, secondRow, secondIcon, secondText, thirdIcon, thirdText, fourthRow, fourthIcon);
    }

    public static MainMenuBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no layout params derived from a
        // container.
        return inflateWithParent(inflater, null, false);
    }

    public static MainMenuBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is never attached here; addView below attaches instead, which needs a non-null
        // parent whenever the flag is true.
        View view = inflater.inflate(LayoutRes.mainMenu, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
