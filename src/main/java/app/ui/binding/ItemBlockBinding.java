/*
 * Binds a block layout with a LinearLayout root and eight typed children: five text views, a
 * nested linear layout, a button and a recycler view. The inflate methods inflate the layout and
 * pass the root to bind, which looks up each child by id in a fixed order. Once all eight are
 * found, bind builds the binding through the private constructor. If any child is missing, no
 * binding is created and a NullPointerException naming that id's resource is thrown instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public final class ItemBlockBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final LinearLayout contentLayout;

    public final Button actionButton;

    /**
     * Filled from ViewIds.recyclerView, not from an id named after the field, so renaming the
     * field does not change which id bind looks up.
     */
    public final RecyclerView listView;

    public final TextView subtitleText;

    /**
     * Looked up under ViewIds.timeText, whereas ContactItemBinding's timeText uses
     * ViewIds.contactTimeText.
     */
    public final TextView timeText;

    public final TextView statusText;

    public final TextView countText;

    /**
     * Arguments arrive in the same order bind passes them. Five of them are TextViews, so a swap
     * between those compiles but binds the wrong view.
     */
    private ItemBlockBinding(LinearLayout rootView, TextView titleText,
                             LinearLayout contentLayout, Button actionButton,
                             RecyclerView listView, TextView subtitleText,
                             TextView timeText, TextView statusText, TextView countText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.listView = listView;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.countText = countText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks titleText, contentLayout, actionButton, the recycler view, subtitleText, timeText,
     * statusText and countText in that order, stopping at the first one not found. The exception
     * message joins the decoded prefix with that id's resource name from view's resources. For
     * example, with both statusText and countText absent, only statusText is reported.
     */
    public static ItemBlockBinding bind(View view) {
        int id;

        id = ViewIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.contentLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.actionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        // The local variable is named listView but the id is ViewIds.recyclerView. This is the
        // same id name used in DetailPageBinding, SearchListBinding3 and TitleListBinding.
        id = ViewIds.recyclerView;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.timeText;
        TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.statusText;
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.countText;
        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        // The root is cast to LinearLayout only after all eight children resolve, so a root of
        // another type with every child present fails here with ClassCastException.
        return new ItemBlockBinding((LinearLayout) view, titleText, contentLayout,
                actionButton, listView, subtitleText, timeText, statusText, countText);
    }

    public static ItemBlockBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates StringIds.itemBlock with attach forced to false and then adds the root by hand if
     * asked. A null parent together with attachToParent true makes addView throw before bind runs.
     */
    public static ItemBlockBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(StringIds.itemBlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so a failure in bind leaves the root already attached
        // to parent.
        return bind(root);
    }
}
