/*
 * Holds typed references to the app lock screen's views, found by id under the root of the
 * activity_app_lock layout. The inflate overloads inflate the layout and then call bind, so every
 * instance is built by bind. The root must be a LinearLayout, or the cast in bind fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The app lock screen: its state and the rows that set, change and turn off the lock code. */
public final class ActivityAppLockBinding implements ViewBinding {
    /**
     * The inflated layout's root, handed out by getRoot; the other fields are views found beneath
     * it.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The screen's pull-to-refresh container, from the SmartRefreshLayout library.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final LinearLayout setLayout;
    @NonNull
    public final LinearLayout changeLayout;
    @NonNull
    public final LinearLayout disableLayout;

    private ActivityAppLockBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView statusTv, @NonNull LinearLayout setLayout, @NonNull LinearLayout changeLayout,
            @NonNull LinearLayout disableLayout) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.statusTv = statusTv;
        this.setLayout = setLayout;
        this.changeLayout = changeLayout;
        this.disableLayout = disableLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the view is not attached, and the XML layout parameters
        // of the root are not applied, since no parent exists to build them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated without attaching, and the root is added by hand when
        // asked. A caller passing true must also pass a non-null parent.
        View root = inflater.inflate(LayoutIds.activity_app_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppLockBinding bind(@NonNull View rootView) {
        // findChildViewById searches beneath rootView, not rootView itself. The results are passed
        // in the constructor's parameter order, so a new view needs a matching field, parameter
        // and argument.
        return new ActivityAppLockBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, ViewIds.refreshLayout),
                ViewBindings.findChildViewById(rootView, ViewIds.statusTv),
                ViewBindings.findChildViewById(rootView, ViewIds.setLayout),
                ViewBindings.findChildViewById(rootView, ViewIds.changeLayout),
                ViewBindings.findChildViewById(rootView, ViewIds.disableLayout));
    }
}
