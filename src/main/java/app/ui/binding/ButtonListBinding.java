/*
 * Inflates or wraps the button_list layout and keeps typed references to its root and four
 * descendant views. Both inflate overloads end in bind, which looks the children up by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 * Instances come only from bind, so no field is left unset.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class ButtonListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the Button found under ViewIds.tv_action.
     */
    @NonNull
    public final Button addBtn;

    /**
     * Set from the TextView found under ViewIds.tv_error.
     */
    @NonNull
    public final TextView deleteBtn;

    /**
     * Set from the TextView found under ViewIds.tv_hint.
     */
    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private ButtonListBinding(@NonNull LinearLayout rootView, @NonNull Button tvAction,
            @NonNull TextView tvError, @NonNull TextView tvHint, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.addBtn = tvAction;
        this.deleteBtn = tvError;
        this.emptyView = tvHint;
        this.recyclerView = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can use it to build the root's
        // layout params but still returns the inflated root, which bind needs. When attachToParent
        // is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.button_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup. When a break leaves this block, id still names the
        // view that was not found, for the message below.
        missingId: {
            id = ViewIds.tv_action;
            Button tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = ViewIds.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = ViewIds.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = ViewIds.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ButtonListBinding((LinearLayout) rootView, tvAction, tvError, tvHint, rvList);
        }
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
    }
}
