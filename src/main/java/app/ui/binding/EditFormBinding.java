/*
 * Turns an inflated form layout into an object holding its LinearLayout root plus eighteen typed,
 * non-null child views: text labels, two images, two EditText inputs, a ProgressBar, a CheckBox, a
 * Button and three nested LinearLayouts. The inflate overloads inflate LayoutIds.editForm and pass
 * the root to bind. bind resolves each child by id in a fixed sequence, stops at the first miss
 * and throws an exception naming it. A binding is built only when every lookup succeeds, so none
 * holds a partial set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the private constructor creates instances and only bind calls it, so each public field is
 * set once to a view that was found.
 */
public final class EditFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Holds the view found under ViewIds.line1Text.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView line2Text;

    /**
     * Holds the LinearLayout found under ViewIds.middleLayout.
     */
    @NonNull
    public final LinearLayout rowLayout;

    /**
     * Holds the view found under ViewIds.secondTitleText, separate from titleText.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Holds the view found under ViewIds.descText.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Holds the EditText found under ViewIds.mainEditText, not the one under
     * ViewIds.actionEditText.
     */
    @NonNull
    public final EditText secondInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Holds the LinearLayout found under ViewIds.actionLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Holds the EditText found under ViewIds.actionEditText.
     */
    @NonNull
    public final EditText inputField;

    @NonNull
    public final Button actionButton;

    /**
     * Holds the view found under ViewIds.leftText.
     */
    @NonNull
    public final TextView valueText;

    /**
     * Holds the view found under ViewIds.centerText.
     */
    @NonNull
    public final TextView footnoteText;

    /**
     * Holds the LinearLayout found under ViewIds.rightLayout.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Holds the view found under ViewIds.rightText.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Arguments are positional and several share a type, so swapping two TextView arguments here
     * or in bind still compiles but binds the wrong views; the parameter order must match the call
     * in bind.
     */
    private EditFormBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull TextView line1Text,
            @NonNull TextView line2Text,
            @NonNull LinearLayout middleLayout,
            @NonNull TextView secondTitleText,
            @NonNull ImageView arrowImage,
            @NonNull TextView descText,
            @NonNull EditText mainEditText,
            @NonNull ProgressBar progressBar,
            @NonNull CheckBox checkBox,
            @NonNull LinearLayout actionLayout,
            @NonNull EditText actionEditText,
            @NonNull Button actionButton,
            @NonNull TextView leftText,
            @NonNull TextView centerText,
            @NonNull LinearLayout rightLayout,
            @NonNull TextView rightText
    ) {
        // Each argument is stored by reference without being changed, so state set on these views
        // elsewhere is the same state the layout shows.
        this.rootView = linearLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.labelText = line1Text;
        this.line2Text = line2Text;
        this.rowLayout = middleLayout;
        this.subtitleText = secondTitleText;
        this.arrowImage = arrowImage;
        this.hintText = descText;
        this.secondInput = mainEditText;
        this.progressBar = progressBar;
        this.checkBox = checkBox;
        this.footerLayout = actionLayout;
        this.inputField = actionEditText;
        this.actionButton = actionButton;
        this.valueText = leftText;
        this.footnoteText = centerText;
        this.bottomLayout = rightLayout;
        this.statusText = rightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View root) {
        // Lookups run in the order listed, and each runs only when every earlier one found its
        // view, so at most one miss is ever reported; with titleText and iconImage present but
        // ViewIds.line1Text absent, id equals ViewIds.line1Text when control falls to the throw.
        int id = ViewIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = ViewIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (iconImage != null) {
                id = ViewIds.line1Text;
                TextView line1Text = (TextView) ViewBindings.findChildViewById(root, id);
                if (line1Text != null) {
                    id = ViewIds.line2Text;
                    TextView line2Text = (TextView) ViewBindings.findChildViewById(root, id);
                    if (line2Text != null) {
                        id = ViewIds.middleLayout;
                        // The cast assumes the view under this id is a LinearLayout; a view of
                        // another class throws ClassCastException before the null check runs.
                        LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (middleLayout != null) {
                            id = ViewIds.secondTitleText;
                            // titleText2 becomes subtitleText, not titleText; the constructor call
                            // below maps locals to fields by position only.
                            TextView titleText2 = (TextView) ViewBindings.findChildViewById(root, id);
                            if (titleText2 != null) {
                                id = ViewIds.arrowImage;
                                ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (arrowImage != null) {
                                    id = ViewIds.descText;
                                    TextView descText = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (descText != null) {
                                        id = ViewIds.mainEditText;
                                        EditText mainEditText = (EditText) ViewBindings.findChildViewById(root, id);
                                        if (mainEditText != null) {
                                            id = ViewIds.progressBar;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                            if (progressBar != null) {
                                                id = ViewIds.checkBox;
                                                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, id);
                                                if (checkBox != null) {
                                                    id = ViewIds.actionLayout;
                                                    LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                    if (actionLayout != null) {
                                                        id = ViewIds.actionEditText;
                                                        EditText actionEditText = (EditText) ViewBindings.findChildViewById(root, id);
                                                        if (actionEditText != null) {
                                                            id = ViewIds.actionButton;
                                                            Button actionButton = (Button) ViewBindings.findChildViewById(root, id);
                                                            if (actionButton != null) {
                                                                id = ViewIds.leftText;
                                                                TextView leftText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (leftText != null) {
                                                                    id = ViewIds.centerText;
                                                                    TextView centerText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (centerText != null) {
                                                                        id = ViewIds.rightLayout;
                                                                        LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                        if (rightLayout != null) {
                                                                            id = ViewIds.rightText;
                                                                            TextView rightText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (rightText != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null; root itself is cast to LinearLayout
                                                                                // here.
                                                                                return new EditFormBinding(
                                                                                        (LinearLayout) root,
                                                                                        titleText,
                                                                                        iconImage,
                                                                                        line1Text,
                                                                                        line2Text,
                                                                                        middleLayout,
                                                                                        titleText2,
                                                                                        arrowImage,
                                                                                        descText,
                                                                                        mainEditText,
                                                                                        progressBar,
                                                                                        checkBox,
                                                                                        actionLayout,
                                                                                        actionEditText,
                                                                                        actionButton,
                                                                                        leftText,
                                                                                        centerText,
                                                                                        rightLayout,
                                                                                        rightText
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
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the message joins the interned value of
        // StringDecoder._se_v1 with getResourceName(id), the package-qualified name of the missing
        // id.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout attributes on the root element are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // parent; addView attaches it only when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(LayoutIds.editForm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
