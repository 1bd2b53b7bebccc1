/*
 * Binds a LinearLayout-rooted list screen to four child views: an error TextView, a RecyclerView,
 * a SmartRefreshLayout and a CommonLoadingView. inflate uses LayoutIds.loadingList and passes the
 * root to bind, which finds the four ids in order and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.CommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only by bind, through the private constructor.
 */
public final class LoadingListBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CommonLoadingView loadingView;

    private LoadingListBinding2(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView errorLoading,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull CommonLoadingView commonLoadingView
    ) {
        this.rootView = linearLayout;
        this.errorText = errorLoading;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.loadingView = commonLoadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingListBinding2 bind(@NonNull View root) {
        // Each reassignment of id comes before its lookup, so a miss leaves id pointing at that
        // view; if ViewIds.refreshLayout is missing, the exception names it and loadingView is
        // never searched.
        int id = ViewIds.errorText;
        TextView statusTV = (TextView) ViewBindings.findChildViewById(root, id);
        if (statusTV != null) {
            id = ViewIds.recyclerView;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recycler != null) {
                id = ViewIds.refreshLayout;
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
                if (refreshLayout != null) {
                    id = ViewIds.loadingView;
                    CommonLoadingView loading = (CommonLoadingView) ViewBindings.findChildViewById(root, id);
                    if (loading != null) {
                        // Reached only with all four views non-null; a root that is not a
                        // LinearLayout fails the cast with ClassCastException.
                        return new LoadingListBinding2(
                                (LinearLayout) root,
                                statusTV,
                                recycler,
                                refreshLayout,
                                loading
                        );
                    }
                }
            }
        }
        // The message is the interned StringDecoder._se_v1 result followed by the resource name of
        // the missing id.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static LoadingListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the result is the inflated root; attachToParent
        // true needs a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.loadingList, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
