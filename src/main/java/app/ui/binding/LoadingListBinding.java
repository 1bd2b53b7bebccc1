/*
 * Binds a list screen whose LinearLayout root holds a header row, an empty-state text, a content
 * container, a status text, a progress bar and a RecyclerView. The header is not kept as a bare
 * view. bind finds the header container and hands it to ButtonRowBinding.bind, then stores that
 * nested binding, so its button, icon and label are reached through headerBinding. The lookups run
 * in a fixed nested order, and a shared id variable names the first absent view in the thrown
 * exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class LoadingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding whose root is the view with id ViewIds.headerLayout, so that view must
     * itself be a LinearLayout containing the row's button, icon and label.
     */
    @NonNull
    public final ButtonRowBinding headerBinding;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private LoadingListBinding(@NonNull LinearLayout rootView, @NonNull ButtonRowBinding headerBinding,
                               @NonNull TextView emptyText, @NonNull LinearLayout contentLayout,
                               @NonNull TextView statusText, @NonNull ProgressBar progressBar,
                               @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static LoadingListBinding inflateInto(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Both inflate methods end in bind, so an incomplete layout fails at creation rather than
        // later at first use of a field.
        View root = inflater.inflate(LayoutIds.loadingList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
        int id = ViewIds.headerLayout;
        // The header is fetched as a plain View because its type is checked later, by the cast
        // inside ButtonRowBinding.bind.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // This runs before the remaining lookups, so a header that lacks any of its three
            // children throws from ButtonRowBinding with that child's name before emptyText or any
            // later view is checked.
            ButtonRowBinding headerBinding = ButtonRowBinding.bind(headerView);
            id = ViewIds.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                id = ViewIds.contentLayout;
                // contentLayout must really be a LinearLayout, because the field exposes that
                // type; a different container type in the layout throws ClassCastException at this
                // cast.
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ViewIds.statusText;
                    TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (statusText != null) {
                    id = ViewIds.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                    id = ViewIds.recyclerView;
                    // Bound by ViewIds.recyclerView, the same id RefreshListBinding uses for its
                    // listView. If the tree held several views with this id, the first match in
                    // child order would be taken.
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // At this point all five of this layout's own views and the nested header
                        // binding exist; the root cast is the last check left.
                        return new LoadingListBinding((LinearLayout) rootView, headerBinding, emptyText,
                                contentLayout, statusText, progressBar, recyclerView);
                    }
                    }
                    }
                }
            }
        }
        // id now holds the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // Reached only when one of this layout's six own lookups returned null. Failures inside
        // the header never get here because ButtonRowBinding throws first.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
