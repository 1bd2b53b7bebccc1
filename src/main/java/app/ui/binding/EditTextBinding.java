/*
 * Gives typed access to a layout whose LinearLayout root contains one AppCompatEditText. Both
 * inflate methods end in bind, which looks the edit text up once and throws at creation if it is
 * absent, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class EditTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    private EditTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root gets no layout params derived from a parent and
        // stays detached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static EditTextBinding inflateInto(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params from it
        // while still returning the inflated root, not parent, for bind to use; attaching is then
        // done separately by addView.
        View root = inflater.inflate(LayoutIds.editTextView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        int id = ViewIds.inputEdit;
        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        // Only one lookup happens here, so the failing id is known without tracking and the
        // message can be built right at the check.
        if (editText == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            // The message appends the resource name of ViewIds.inputEdit to the decoded prefix.
            throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
        }

        return new EditTextBinding((LinearLayout) rootView, editText);
    }
}
