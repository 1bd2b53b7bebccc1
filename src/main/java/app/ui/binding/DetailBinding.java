/*
 * Binds the detail layout. inflate and inflateAndAttach inflate LayoutIds.detail and pass the root
 * to bind, which looks up eleven views by id in nested order and returns an immutable holder. Five
 * of those ids (label_text, sub_label_text, confirm_button, recycler_view, toolbar_include) are
 * also used by ChatInputBinding. The included toolbar is wrapped in RootOnlyBinding. A missing
 * view ends in a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Comes from label_text, while phoneText comes from sub_label_text and saveButton from
     * confirm_button; these field names do not match their ids.
     */
    public final TextView nameText;

    public final TextView phoneText;

    public final TextView emailText;

    public final TextView addressText;

    public final TextView remarkText;

    public final Button saveButton;

    public final TextView statusText;

    public final TextView timeText;

    public final RecyclerView itemList;

    /**
     * Sub-binding for the included toolbar; the raw include view is not stored.
     */
    public final RootOnlyBinding toolbarInclude;

    public final TextView emptyText;

    private DetailBinding(LinearLayout rootView, TextView nameText, TextView phoneText,
            TextView emailText, TextView addressText, TextView remarkText, Button saveButton,
            TextView statusText, TextView timeText, RecyclerView itemList,
            RootOnlyBinding toolbarInclude, TextView emptyText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.addressText = addressText;
        this.remarkText = remarkText;
        this.saveButton = saveButton;
        this.statusText = statusText;
        this.timeText = timeText;
        this.itemList = itemList;
        this.toolbarInclude = toolbarInclude;
        this.emptyText = emptyText;
    }

    /**
     * id always holds the latest lookup's id, so the throw names whichever view was missing first.
     * For example, if the first nine views are found but toolbar_include is not, id is
     * toolbar_include.
     */
    public static DetailBinding bind(View rootView) {
				int id = ViewIds.label_text;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
        	id = ViewIds.sub_label_text;
            TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneText != null) {
            	id = ViewIds.email_text;
                TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (emailText != null) {
                	id = ViewIds.address_text;
                    TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (addressText != null) {
                    	id = ViewIds.remark_text;
                        TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (remarkText != null) {
                        	id = ViewIds.confirm_button;
                            Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (saveButton != null) {
                            	id = ViewIds.status_text;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                	id = ViewIds.time_text;
                                    TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (timeText != null) {
                                    	id = ViewIds.recycler_view;
                                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (itemList != null) {
                                        	id = ViewIds.toolbar_include;
                                            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbarInclude != null) {
                                                // The include is bound before empty_text is checked.
                                                // A layout that lacks only empty_text still runs
                                                // RootOnlyBinding.bind, then throws with id set to
                                                // empty_text.
                                                RootOnlyBinding binding = RootOnlyBinding.bind(toolbarInclude);
                                                id = ViewIds.empty_text;
                                                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (emptyText != null) {
                                                    // The root is cast to LinearLayout only here, after
                                                    // every lookup has succeeded.
                                                    return new DetailBinding((LinearLayout) rootView, nameText,
                                                        phoneText, emailText, addressText, remarkText, saveButton,
                                                        statusText, timeText, itemList, binding, emptyText);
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
        // The message ends with the resource name of the first missing id.
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent and no attaching, so the caller places the returned root itself.
     */
    public static DetailBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static DetailBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
				int id = LayoutIds.detail;
        // attachToRoot is false so that bind receives the layout root rather than the parent; the
        // parent only supplies layout params.
        View root = inflater.inflate(id, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
