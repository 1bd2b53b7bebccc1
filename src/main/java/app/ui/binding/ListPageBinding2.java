/*
 * Wraps the list_page2 layout: a header TextView, a RecyclerView and an included sub-layout, which
 * is handed to ButtonRowBinding.bind. inflate builds the tree and calls bind. bind searches ids in
 * a fixed order and throws at the first one missing, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ListPageBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final RecyclerView list;

    /**
     * Holds the binding that ButtonRowBinding.bind returns for the view under ViewIds.include_btn.
     */
    @NonNull
    public final ButtonRowBinding includeBtn;

    private ListPageBinding2(@NonNull LinearLayout rootView, @NonNull TextView header,
            @NonNull RecyclerView list, @NonNull ButtonRowBinding includeBtn) {
        this.rootView = rootView;
        this.header = header;
        this.list = list;
        this.includeBtn = includeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. addView attaches the root afterwards, so a null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(LayoutIds.list_page2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tv_header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.rv_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The included view is first found as a plain View so its own binding class can take
            // over. If it is absent, this method throws here before delegating.
            id = ViewIds.include_btn;
            View includeBtn = ViewBindings.findChildViewById(rootView, id);
            if (includeBtn == null) {
                break missingId;
            }
            // Any exception from the nested bind passes straight through, since nothing here
            // catches it. The message below only covers the three ids searched in this method.
            ButtonRowBinding binding2 = ButtonRowBinding.bind(includeBtn);

            return new ListPageBinding2((LinearLayout) rootView, header, list, binding2);
        }
        // The message ends with the resource name of the last id assigned, for example rv_list
        // when tv_header exists but rv_list does not.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
    }
}
