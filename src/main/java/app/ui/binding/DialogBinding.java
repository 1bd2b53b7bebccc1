/*
 * Connects a dialog layout to typed fields. inflate creates the view tree from a layout resource
 * and passes its root to bind. bind looks up eleven descendant views by id in a fixed order and
 * builds the binding only if every lookup succeeds. If a view is absent, bind stops at that view
 * and throws NullPointerException naming its resource, so a constructed binding never holds a null
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public final class DialogBinding implements ViewBinding {
    /**
     * The inflated root itself, kept private and exposed through getRoot; bind requires it to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView cancelText;

    private DialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout actionLayout, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull LinearLayout footerLayout,
            @NonNull Button confirmButton, @NonNull ProgressBar progressBar,
            @NonNull TextView statusText, @NonNull TextView detailText,
            @NonNull LinearLayout buttonLayout, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerLayout = footerLayout;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.detailText = detailText;
        this.buttonLayout = buttonLayout;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false, so that inflate returns the layout root rather
        // than the parent, which is what bind needs. Passing parent still lets the inflater build
        // matching layout params. When attachToParent is true, parent must be non-null, because
        // addView is then called on it.
        View root = inflater.inflate(StringIds.dialogLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out while id still holds the id that failed.
        // For example, if messageText is absent, id equals ViewIds.messageText, the later lookups
        // are skipped, and the code below reports that id.
        missingId: {
            id = ViewIds.contentLayout;
            // findChildViewById searches the root's descendants, not the root itself. The cast
            // throws ClassCastException if the view with this id has another type.
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.actionLayout;
            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            // The title field is read from ViewIds.dialogTitle, so the id name and the field name
            // differ.
            id = ViewIds.dialogTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.confirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.buttonLayout;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = ViewIds.cancelText;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            // The last lookup inverts the test. On success all eleven views are known and the
            // binding is returned; on failure control falls out of the block just as a break
            // would.
            if (cancelText != null) {
                return new DialogBinding((LinearLayout) rootView, contentLayout, actionLayout, titleText, messageText, footerLayout, confirmButton, progressBar, statusText, detailText, buttonLayout, cancelText);
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
    }
}
