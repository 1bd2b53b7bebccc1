/*
 * Wraps the refresh_list2 layout: an empty-state TextView, a RecyclerView, a SmartRefreshLayout
 * and a CommonLoadingView, all beneath a LinearLayout root. inflate creates the tree and hands it
 * to bind. bind searches the four ids in a fixed order and either builds the binding or throws at
 * the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.CommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the TextView found under ViewIds.tv_empty.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Set from the CommonLoadingView found under ViewIds.loading_view.
     */
    @NonNull
    public final CommonLoadingView loadingView;

    /**
     * Arguments arrive in bind's lookup order. Each has a distinct type, so a reordered call would
     * not compile.
     */
    private RefreshListBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
            @NonNull RecyclerView rvList, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull CommonLoadingView loadingView) {
        this.rootView = rootView;
        this.emptyText = tvEmpty;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater returns the layout root itself, which is what bind casts
        // and searches. addView then attaches it, so a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(LayoutIds.refresh_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tv_empty;
            // findChildViewById searches the root's descendants and casts to the variable's type.
            // A mismatched view class under tv_empty throws ClassCastException.
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = ViewIds.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.loading_view;
            CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new RefreshListBinding2((LinearLayout) rootView, tvEmpty, rvList, refreshLayout, loadingView);
        }
        // The message ends with the resource name of the id that failed. For example, if tv_empty
        // and rv_list exist but refresh_layout does not, refresh_layout's name is reported.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
    }
}
