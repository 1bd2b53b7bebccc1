/*
 * Binds a small layout with a LinearLayout root, a title TextView and a RecyclerView. inflate and
 * inflateAttached inflate the layout and pass the root to bind. bind finds both children by id,
 * throwing on the first one missing, and stores them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public final class TitleListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final RecyclerView listView;

    private TitleListBinding(LinearLayout rootView, TextView titleText, RecyclerView listView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.listView = listView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks ViewIds.listTitleText first and then ViewIds.recyclerView. If both are missing, only
     * the title's resource name appears in the NullPointerException message. The root is cast to
     * LinearLayout only after both children are found.
     */
    public static TitleListBinding bind(View view) {
        int id;

        id = ViewIds.listTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.recyclerView;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        return new TitleListBinding((LinearLayout) view, titleText, listView);
    }

    public static TitleListBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates StringIds.titleList with attach forced to false and adds the root to parent only
     * when attachToParent is true. In that case parent must not be null, and bind runs after the
     * root is attached.
     */
    public static TitleListBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(StringIds.titleList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
