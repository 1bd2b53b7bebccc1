/*
 * Binds the views of an inflated layout, whose root is a LinearLayout, to typed final fields, so
 * callers reach a title TextView, three Buttons and a RecyclerView without their own lookups. Both
 * inflate overloads inflate LayoutIds.buttonBar and pass the root to bind. bind looks up each
 * child by id in a fixed order, then either builds the binding or throws naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every field refers to a view
 * that was found.
 */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view under ViewIds.bulletinText, not from an id named after the title.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final RecyclerView itemList;

    private ButtonBarBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView titleTV,
            @NonNull Button btn1,
            @NonNull Button btn2,
            @NonNull Button btn3,
            @NonNull RecyclerView itemList
    ) {
        this.rootView = linearLayout;
        this.titleText = titleTV;
        this.firstButton = btn1;
        this.secondButton = btn2;
        this.thirdButton = btn3;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View root) {
        // id is reassigned before each lookup, so when one returns null it still holds the id that
        // missed; if ViewIds.firstButton is absent, the throw below reports that name and no later
        // id is searched.
        int id = ViewIds.bulletinText;
        TextView bulletinTV = (TextView) ViewBindings.findChildViewById(root, id);
        if (bulletinTV != null) {
            id = ViewIds.firstButton;
            Button btn1 = (Button) ViewBindings.findChildViewById(root, id);
            if (btn1 != null) {
                id = ViewIds.secondButton;
                Button btn2 = (Button) ViewBindings.findChildViewById(root, id);
                if (btn2 != null) {
                    id = ViewIds.thirdButton;
                    Button btn3 = (Button) ViewBindings.findChildViewById(root, id);
                    if (btn3 != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
                        if (recycler != null) {
                            // Casting root throws ClassCastException if the layout's top view is
                            // not a LinearLayout.
                            return new ButtonBarBinding(
                                    (LinearLayout) root,
                                    bulletinTV,
                                    btn1,
                                    btn2,
                                    btn3,
                                    recycler
                            );
                        }
                    }
                }
            }
        }
        // The message is the interned result of StringDecoder._se_v1 joined with the full resource
        // name of the id that failed.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent,
        // while inflate returns the inflated view rather than parent; if attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.buttonBar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
