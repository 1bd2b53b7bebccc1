/*
 * Wraps an inflated panel layout, rooted at a LinearLayout, in an object exposing eleven typed
 * child views: two LinearLayouts, six TextViews, an EditText, a ProgressBar and a Button. The
 * inflate overloads inflate LayoutIds.inputPanel and delegate to bind. bind checks each id in
 * turn, then either returns a complete binding or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Construction goes only through bind, so no instance exists with a missing view.
 */
public final class InputPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * The five label fields hold, in order, the views under ViewIds.rank1Text, user1Text,
     * rank2Text, user2Text and rank3Text.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Holds the EditText found under ViewIds.inputEditText.
     */
    @NonNull
    public final EditText inputField;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    /**
     * Holds the Button found under ViewIds.actionButton, the same id EditFormBinding reads; each
     * binding searches only below its own root.
     */
    @NonNull
    public final Button confirmButton;

    /**
     * Five TextView parameters in a row mean a swapped argument still compiles, so this order must
     * match both the field assignments and the call in bind.
     */
    private InputPanelBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout headerLL,
            @NonNull LinearLayout bodyLL,
            @NonNull TextView rank1TV,
            @NonNull TextView user1TV,
            @NonNull TextView rank2TV,
            @NonNull TextView user2TV,
            @NonNull TextView rank3TV,
            @NonNull EditText inputET,
            @NonNull ProgressBar progressBar,
            @NonNull TextView messageTV,
            @NonNull Button actionBtn
    ) {
        this.rootView = linearLayout;
        this.headerLayout = headerLL;
        this.bodyLayout = bodyLL;
        this.labelOne = rank1TV;
        this.labelTwo = user1TV;
        this.labelThree = rank2TV;
        this.labelFour = user2TV;
        this.labelFive = rank3TV;
        this.inputField = inputET;
        this.progressBar = progressBar;
        this.messageText = messageTV;
        this.confirmButton = actionBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InputPanelBinding bind(@NonNull View root) {
        // Before every lookup, id is set to the id about to be searched, so on failure it names
        // the view that missed; with header and body found but no view under ViewIds.rank1Text,
        // the throw reports rank1Text's resource name and no later id is searched.
        int id = ViewIds.headerLayout;
        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (header != null) {
            id = ViewIds.bodyLayout;
            LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (body != null) {
                id = ViewIds.rank1Text;
                // The validatedUser locals are plain lookup results in id order, rank1Text through
                // rank3Text, and they feed labelOne through labelFive.
                TextView validatedUser1 = (TextView) ViewBindings.findChildViewById(root, id);
                if (validatedUser1 != null) {
                    id = ViewIds.user1Text;
                    TextView validatedUser2 = (TextView) ViewBindings.findChildViewById(root, id);
                    if (validatedUser2 != null) {
                        id = ViewIds.rank2Text;
                        TextView validatedUser3 = (TextView) ViewBindings.findChildViewById(root, id);
                        if (validatedUser3 != null) {
                            id = ViewIds.user2Text;
                            TextView validatedUser4 = (TextView) ViewBindings.findChildViewById(root, id);
                            if (validatedUser4 != null) {
                                id = ViewIds.rank3Text;
                                TextView validatedUser5 = (TextView) ViewBindings.findChildViewById(root, id);
                                if (validatedUser5 != null) {
                                    id = ViewIds.inputEditText;
                                    EditText inputBox = (EditText) ViewBindings.findChildViewById(root, id);
                                    if (inputBox != null) {
                                        id = ViewIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                        if (progressBar != null) {
                                            id = ViewIds.messageText;
                                            TextView hintTV = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (hintTV != null) {
                                                id = ViewIds.actionButton;
                                                Button confirmBtn = (Button) ViewBindings.findChildViewById(root, id);
                                                if (confirmBtn != null) {
                                                    // Runs only after all eleven lookups succeeded;
                                                    // casting root assumes the layout's top element is a
                                                    // LinearLayout.
                                                    return new InputPanelBinding(
                                                            (LinearLayout) root,
                                                            header,
                                                            body,
                                                            validatedUser1,
                                                            validatedUser2,
                                                            validatedUser3,
                                                            validatedUser4,
                                                            validatedUser5,
                                                            inputBox,
                                                            progressBar,
                                                            hintTV,
                                                            confirmBtn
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
        // Appends getResourceName(id) to the interned StringDecoder._se_v1 result, so the message
        // ends with the full resource name of the missing id.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static InputPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root is detached, and layout
        // attributes on its root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so inflate returns the panel root itself; addView then
        // attaches it when asked, which requires parent to be non-null.
        View root = inflater.inflate(LayoutIds.inputPanel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
