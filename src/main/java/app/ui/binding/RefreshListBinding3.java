/*
 * Binds a LinearLayout-rooted layout to two RecyclerViews and a SmartRefreshLayout. inflate uses
 * LayoutIds.refreshList, and bind finds recyclerView, refreshLayout and secondRecyclerView in that
 * order, throwing with the name of the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Holds the RecyclerView under ViewIds.secondRecyclerView, distinct from recyclerView under
     * ViewIds.recyclerView.
     */
    @NonNull
    public final RecyclerView secondRecyclerView;

    /**
     * Both RecyclerView parameters share a type, so swapping them compiles silently; keep the
     * order matching the call in bind.
     */
    private RefreshListBinding3(
            @NonNull LinearLayout linearLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull RecyclerView recyclerView2
    ) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.secondRecyclerView = recyclerView2;
    }

    @NonNull
    public static RefreshListBinding3 bind(@NonNull View root) {
        // id tracks the lookup in progress, so if refreshLayout is absent, the throw reports
        // ViewIds.refreshLayout and secondRecyclerView is not searched.
        int id = ViewIds.recyclerView;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recycler != null) {
            id = ViewIds.refreshLayout;
            SmartRefreshLayout smart = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
            if (smart != null) {
                id = ViewIds.secondRecyclerView;
                RecyclerView recycler2 = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (recycler2 != null) {
                    return new RefreshListBinding3((LinearLayout) root, recycler, smart, recycler2);
                }
            }
        }
        // Joins the interned StringDecoder._se_v1 result with getResourceName(id) for the failed
        // lookup.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root is returned; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.refreshList, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
