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

import y1.a_2;
import y1.b_2;

public final class MainMenuBinding implements a_2 {
    private final RelativeLayout rootView;
    public final AppCompatImageView iconView;
    public final TextView titleView;
    public final LinearLayout firstRow;
    public final AppCompatImageView firstIcon;
    public final LinearLayout secondRow;
    public final AppCompatImageView secondIcon;
    public final TextView secondText;
    public final AppCompatImageView thirdIcon;
    public final TextView thirdText;
    public final LinearLayout fourthRow;
    public final AppCompatImageView fourthIcon;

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

    public static MainMenuBinding bind(View view) {
        int id;

        id = IdRes.icon;
        AppCompatImageView iconView = (AppCompatImageView) b_2.a(view, id);
        if (iconView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.menuTitle;
        TextView titleView = (TextView) b_2.a(view, id);
        if (titleView == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.firstRow;
        LinearLayout firstRow = (LinearLayout) b_2.a(view, id);
        if (firstRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.firstIcon;
        AppCompatImageView firstIcon = (AppCompatImageView) b_2.a(view, id);
        if (firstIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondRow;
        LinearLayout secondRow = (LinearLayout) b_2.a(view, id);
        if (secondRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondIcon;
        AppCompatImageView secondIcon = (AppCompatImageView) b_2.a(view, id);
        if (secondIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.secondText;
        TextView secondText = (TextView) b_2.a(view, id);
        if (secondText == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.thirdIcon;
        AppCompatImageView thirdIcon = (AppCompatImageView) b_2.a(view, id);
        if (thirdIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.thirdText;
        TextView thirdText = (TextView) b_2.a(view, id);
        if (thirdText == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.fourthRow;
        LinearLayout fourthRow = (LinearLayout) b_2.a(view, id);
        if (fourthRow == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        id = IdRes.fourthIcon;
        AppCompatImageView fourthIcon = (AppCompatImageView) b_2.a(view, id);
        if (fourthIcon == null) {
            throw new NullPointerException(H264ec052._se_v1("").intern().concat(view.getResources().getResourceName(id)));
        }

        return new MainMenuBinding((RelativeLayout) view, iconView, titleView, firstRow, firstIcon, secondRow, secondIcon, secondText, thirdIcon, thirdText, fourthRow, fourthIcon);
    }

    public static MainMenuBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static MainMenuBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
