/*
 * Maps a search screen layout to typed fields. inflate builds the view tree and passes its root to
 * bind, which finds ten descendant views by id in a fixed order. The binding is constructed only
 * when all ten are present. The first missing id ends the search and goes into a
 * NullPointerException message, so callers either get every view or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView resultList;

    private SearchBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
            @NonNull ProgressBar loadingBar, @NonNull TextView titleText,
            @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull LinearLayout searchBar, @NonNull AppCompatEditText searchInput,
            @NonNull AppCompatImageView clearButton, @NonNull LinearLayout headerLayout,
            @NonNull RecyclerView resultList) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.headerLayout = headerLayout;
        this.resultList = resultList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and attaching by hand keeps the returned view the layout root that bind
        // needs, while parent still supplies layout params. When attachToParent is true, a null
        // parent causes NullPointerException at addView.
        View root = inflater.inflate(StringIds.searchLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the missing view. For
        // instance, a layout lacking searchInput leaves id at ViewIds.searchInput, and the lookups
        // for clearButton, headerLayout and resultList never run.
        missingId: {
            id = ViewIds.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // titleText and clearButton are read from ViewIds.searchTitle and ViewIds.actionIcon,
            // whose names differ from the fields.
            id = ViewIds.searchTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // listView comes from ViewIds.recyclerView and resultList from ViewIds.resultList.
            // These are two separate RecyclerView lookups, so both ids must exist in the layout.
            id = ViewIds.recyclerView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.searchBar;
            LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.actionIcon;
            AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.resultList;
            RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            // Success is tested only for the final view. Reaching this line means the earlier nine
            // were found, so all ten are passed to the constructor.
            if (resultList != null) {
                return new SearchBinding((LinearLayout) rootView, emptyText, loadingBar, titleText, listView, refreshLayout, searchBar, searchInput, clearButton, headerLayout, resultList);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a decoded prefix with the full resource name that getResourceName
        // produced for the failed id.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
    }
}
