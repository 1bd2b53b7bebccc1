/*
 * Exposes thirteen typed child views of an inflated search layout whose root is a LinearLayout:
 * six LinearLayouts, three RecyclerViews, two TextViews, an AppCompatEditText and an
 * AppCompatImageView. Both inflate overloads inflate LayoutIds.search and hand the root to bind.
 * bind resolves the ids one after another, then either builds the binding or throws with the name
 * of the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind constructs instances, through the private constructor, so each field refers to a view
 * that was found.
 */
public final class SearchBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the view under ViewIds.searchTitleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout searchBar;

    /**
     * topList is a LinearLayout; code that needs a RecyclerView must use searchList, outList or
     * menuList.
     */
    @NonNull
    public final LinearLayout topList;

    @NonNull
    public final RecyclerView searchList;

    @NonNull
    public final LinearLayout funcList;

    @NonNull
    public final RecyclerView outList;

    @NonNull
    public final LinearLayout middleTip;

    @NonNull
    public final AppCompatEditText searchEditText;

    @NonNull
    public final AppCompatImageView clearImage;

    /**
     * Holds the TextView under ViewIds.countText.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout sideUtils;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final RecyclerView menuList;

    /**
     * Six LinearLayout and three RecyclerView parameters mean a reordered argument compiles but
     * binds the wrong view; keep this order equal to the call in bind.
     */
    private SearchBinding3(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView titleTV,
            @NonNull LinearLayout searchBar,
            @NonNull LinearLayout topList,
            @NonNull RecyclerView searchList,
            @NonNull LinearLayout funcList,
            @NonNull RecyclerView outList,
            @NonNull LinearLayout middleTip,
            @NonNull AppCompatEditText searchET,
            @NonNull AppCompatImageView clearIV,
            @NonNull TextView countTV,
            @NonNull LinearLayout sideUtils,
            @NonNull LinearLayout bottomBar,
            @NonNull RecyclerView menuList
    ) {
        this.rootView = linearLayout;
        this.titleText = titleTV;
        this.searchBar = searchBar;
        this.topList = topList;
        this.searchList = searchList;
        this.funcList = funcList;
        this.outList = outList;
        this.middleTip = middleTip;
        this.searchEditText = searchET;
        this.clearImage = clearIV;
        this.countText = countTV;
        this.sideUtils = sideUtils;
        this.bottomBar = bottomBar;
        this.menuList = menuList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchBinding3 bind(@NonNull View root) {
        // Thirteen lookups run in declaration order, each guarded by the previous null check; id
        // always holds the id being searched, so if searchEditText is missing, the throw names
        // ViewIds.searchEditText and the five ids after it are never looked up.
        int id = ViewIds.searchTitleText;
        TextView title = (TextView) ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = ViewIds.searchBar;
            LinearLayout bar = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (bar != null) {
                id = ViewIds.topList;
                LinearLayout topLL = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (topLL != null) {
                    id = ViewIds.searchList;
                    RecyclerView topRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
                    if (topRecycler != null) {
                        id = ViewIds.funcList;
                        // Local names differ from their ids here and below: barLL holds funcList,
                        // keyword holds countText and outTip holds bottomBar, and the constructor
                        // call maps them by position.
                        LinearLayout barLL = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (barLL != null) {
                            id = ViewIds.outList;
                            RecyclerView middleRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
                            if (middleRecycler != null) {
                                id = ViewIds.middleTip;
                                LinearLayout tipLinearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (tipLinearLayout != null) {
                                    id = ViewIds.searchEditText;
                                    // The cast needs the view under ViewIds.searchEditText to be
                                    // an AppCompatEditText; a view of another class throws
                                    // ClassCastException.
                                    AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
                                    if (editText != null) {
                                        id = ViewIds.clearImage;
                                        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                        if (imageView != null) {
                                            id = ViewIds.countText;
                                            TextView keyword = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (keyword != null) {
                                                id = ViewIds.sideUtils;
                                                LinearLayout sideLL = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                if (sideLL != null) {
                                                    id = ViewIds.bottomBar;
                                                    LinearLayout outTip = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                    if (outTip != null) {
                                                        id = ViewIds.menuList;
                                                        RecyclerView bottomRecycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                        if (bottomRecycler != null) {
                                                            // Reached only when all thirteen lookups found a
                                                            // view; root is cast to LinearLayout here.
                                                            return new SearchBinding3(
                                                                    (LinearLayout) root,
                                                                    title,
                                                                    bar,
                                                                    topLL,
                                                                    topRecycler,
                                                                    barLL,
                                                                    middleRecycler,
                                                                    tipLinearLayout,
                                                                    editText,
                                                                    imageView,
                                                                    keyword,
                                                                    sideLL,
                                                                    outTip,
                                                                    bottomRecycler
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // On the first miss, the message is the interned StringDecoder._se_v1 result plus
        // getResourceName(id), the full name of the id that was not found.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static SearchBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, returning a free-standing root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the inflater never attaches, the returned view is the search root itself;
        // addView attaches it only if attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(LayoutIds.search, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
