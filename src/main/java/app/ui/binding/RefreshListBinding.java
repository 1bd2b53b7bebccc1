/*
 * Binds a LinearLayout-rooted layout that holds two RecyclerViews and a SmartRefreshLayout.
 * Creation runs through inflate or inflateInto into bind. bind checks the three children in order,
 * first the primary list, then the refresh layout, then the secondary list, and throws a
 * NullPointerException naming the first one that is absent. Callers then reach all three through
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ViewIds.recyclerView, while secondaryList is found by
     * ViewIds.secondaryRecyclerView; the two fields come from different ids.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * Found by ViewIds.refreshLayout; bind only checks that it exists and is a SmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView secondaryList;

    /**
     * Private, so every instance comes from bind with all three views present.
     */
    private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
                               @NonNull SmartRefreshLayout refreshLayout,
                               @NonNull RecyclerView secondaryList) {
        this.rootView = rootView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.secondaryList = secondaryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root detached and without
        // parent-derived layout params.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflateInto(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed for layout params only, so inflate returns this layout's root;
        // addView attaches it afterwards when asked.
        View root = inflater.inflate(LayoutIds.refreshList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of checks decides which id the exception names when several views are missing: the
     * first absent one in order wins.
     */
    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        int id = ViewIds.recyclerView;
        // If ViewIds.recyclerView occurs more than once in the tree, the first match in child
        // order is used as listView.
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (listView != null) {
            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                id = ViewIds.secondaryRecyclerView;
                RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryList != null) {
                    // For example, with only the first two views present, id ends as
                    // ViewIds.secondaryRecyclerView, and the code below names that resource
                    // instead of reaching this line.
                    return new RefreshListBinding((LinearLayout) rootView, listView, refreshLayout, secondaryList);
                }
            }
        }
        // id now holds the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix with the missing view's package-qualified resource
        // name appended.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
