/*
 * Binds a search-list layout with a LinearLayout root and six typed children: a title, a recycler
 * view inside a SmartRefreshLayout, an AppCompat edit text, an AppCompat image view and a bottom
 * linear layout. The inflate methods inflate the layout and pass the root to bind. bind resolves
 * each child by id, throws on the first one missing, and builds the binding from the six results
 * plus the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchListBinding3 implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final RecyclerView recyclerView;

    /**
     * Cast to the SmartRefreshLayout class in bind, so the view under ViewIds.refreshLayout must
     * be that class or a subclass of it.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * Cast to AppCompatEditText, not to a plain EditText, so the view under ViewIds.searchInput
     * must be an AppCompatEditText or a subclass of it.
     */
    public final AppCompatEditText searchInput;

    /**
     * Cast to AppCompatImageView in bind, so a view of another class under ViewIds.clearIcon
     * throws ClassCastException.
     */
    public final AppCompatImageView clearIcon;

    public final LinearLayout bottomLayout;

    private SearchListBinding3(LinearLayout rootView, TextView titleText,
                              RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
                              AppCompatEditText searchInput, AppCompatImageView clearIcon,
                              LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the title, recycler view, refresh layout, search input, clear icon and bottom
     * layout in that order, stopping at the first one not found. The NullPointerException message
     * appends that id's resource name from view's resources to the decoded prefix. The title comes
     * from ViewIds.searchTitleText, not from the title ids the other bindings use.
     */
    public static SearchListBinding3 bind(View view) {
        int id;

        id = ViewIds.searchTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.refreshLayout;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.searchInput;
        AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (searchInput == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.clearIcon;
        AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (clearIcon == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.bottomLayout;
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bottomLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        // The root cast happens only after all six children resolve, so a root that is not a
        // LinearLayout fails here with ClassCastException.
        return new SearchListBinding3((LinearLayout) view, titleText, recyclerView,
                refreshLayout, searchInput, clearIcon, bottomLayout);
    }

    public static SearchListBinding3 inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates StringIds.searchList with attach forced to false, so parent only supplies layout
     * parameters. The explicit addView then attaches the root when asked, which requires parent to
     * be non-null.
     */
    public static SearchListBinding3 inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(StringIds.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
