/*
 * Binds the input_bar layout, a LinearLayout root holding a title, an edit field and a submit
 * button. The inflate methods inflate LayoutIds.input_bar, and bind fetches the three views in
 * order, throwing a NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final EditText inputField;

    public final Button submitButton;

    private InputBarBinding(LinearLayout rootView, TextView titleText, EditText inputField,
            Button submitButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.inputField = inputField;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If title_text is found but input_field is not, id is input_field when control reaches the
     * throw.
     */
    public static InputBarBinding bind(View rootView) {
				int id = ViewIds.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
        	id = ViewIds.input_field;
            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField != null) {
            	id = ViewIds.submit_button;
                Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (submitButton != null) {

                    // The cast of the root to LinearLayout happens only after all three lookups
                    // succeed.
                    return new InputBarBinding((LinearLayout) rootView, titleText, inputField,
                        submitButton);
                }
            }
        }
        // The message ends with the resource name of the missing id.
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }

    public static InputBarBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static InputBarBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
				int id = LayoutIds.input_bar;
        // attachToRoot is false so that the returned view is the layout root passed to bind, not
        // the parent.
        View root = inflater.inflate(id, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
