/*
 * View binding for a LinearLayout item that holds one TextView. inflate loads the layout
 * PairResIds.secondResId and passes its root to bind. bind finds the TextView with
 * ItemResIds.textViewId and wraps both views. bind throws if the child is missing, and the message
 * includes the missing resource's name.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import res.ItemResIds;
import app.res.ids.PairResIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final TextView textView;

    private ItemTextBinding(LinearLayout rootLayout, TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static ItemTextBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added explicitly; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(PairResIds.secondResId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTextBinding bind(View rootView) {
        int id;
        id = ItemResIds.textViewId;
        // Searches the root's direct children for the id.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            // getResourceName gives the full package:type/entry name used in the exception
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern()
                    .concat(missingId));
        }

        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new ItemTextBinding((LinearLayout) rootView, textView);
    }
}
