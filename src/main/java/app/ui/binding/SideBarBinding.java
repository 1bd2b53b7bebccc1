/*
 * Binds a layout holding a side bar, its tips view and a refreshable list. inflate builds the tree
 * and hands its root to bind, which resolves eight descendant views by id in a fixed order. The
 * binding is created only when all eight resolve. Otherwise the id of the first missing view is
 * turned into a NullPointerException message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SideBarBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind assumes the root is a LinearLayout and casts it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QuickSideBarTipsView sideBarTips;

    @NonNull
    public final QuickSideBarView sideBar;

    @NonNull
    public final RecyclerView contactList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final AppCompatImageView searchButton;

    @NonNull
    public final TextView indexText;

    private SideBarBinding(@NonNull LinearLayout rootView, @NonNull QuickSideBarTipsView sideBarTips,
            @NonNull QuickSideBarView sideBar, @NonNull RecyclerView contactList,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatImageView backButton,
            @NonNull LinearLayout headerBar, @NonNull AppCompatImageView searchButton,
            @NonNull TextView indexText) {
        this.rootView = rootView;
        this.sideBarTips = sideBarTips;
        this.sideBar = sideBar;
        this.contactList = contactList;
        this.refreshLayout = refreshLayout;
        this.backButton = backButton;
        this.headerBar = headerBar;
        this.searchButton = searchButton;
        this.indexText = indexText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SideBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is detached and has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SideBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, so the result is the layout root that bind expects.
        // Attaching happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(StringIds.sideBarLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SideBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so breaking out leaves the failed id behind. For
        // example, with no headerBar, id is ViewIds.headerBar, searchButton and indexText are
        // never searched, and the error names headerBar's resource.
        missingId: {
            id = ViewIds.sideBarTips;
            QuickSideBarTipsView sideBarTips = (QuickSideBarTipsView) ViewBindings.findChildViewById(rootView, id);
            if (sideBarTips == null) {
                break missingId;
            }

            id = ViewIds.sideBar;
            QuickSideBarView sideBar = (QuickSideBarView) ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            // contactList uses ViewIds.recyclerView and searchButton uses ViewIds.actionIcon. A
            // view of the wrong type under either id throws ClassCastException at the cast.
            id = ViewIds.recyclerView;
            RecyclerView contactList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (contactList == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.backButton;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.headerBar;
            LinearLayout headerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = ViewIds.actionIcon;
            AppCompatImageView searchButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = ViewIds.indexText;
            TextView indexText = (TextView) ViewBindings.findChildViewById(rootView, id);
            // Only the last view is checked positively; reaching this test already proves the
            // first seven were found.
            if (indexText != null) {
                return new SideBarBinding((LinearLayout) rootView, sideBarTips, sideBar, contactList, refreshLayout, backButton, headerBar, searchButton, indexText);
            }
        }
        // getResourceName gives the full name of the failed id, which is appended to a decoded
        // prefix in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
    }
}
