/*
 * Binds the chat_input layout. inflate and inflateAndAttach inflate LayoutIds.chat_input and pass
 * the new root to bind, which fetches eight views by id in a fixed nested order and builds an
 * immutable holder. The toolbar_include view is wrapped in its own RootOnlyBinding. If any lookup
 * returns null, bind throws a NullPointerException whose message ends with that id's resource
 * name. The root must be a LinearLayout, or the final cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind.
     */
    private final LinearLayout rootView;

    /**
     * Found through the label_text id. Several field names differ from their ids: sendButton uses
     * confirm_button and messageList uses recycler_view.
     */
    public final TextView countText;

    public final TextView subtitleText;

    public final LinearLayout bottomBar;

    public final Button sendButton;

    public final RecyclerView messageList;

    public final Button attachButton;

    public final EditText inputField;

    /**
     * Sub-binding built from the included toolbar view; the raw include view itself is not kept as
     * a field.
     */
    public final RootOnlyBinding toolbarInclude;

    private ChatInputBinding(LinearLayout rootView, TextView countText, TextView subtitleText,
            LinearLayout bottomBar, Button sendButton, RecyclerView messageList, Button attachButton,
            EditText inputField, RootOnlyBinding toolbarInclude) {
        this.rootView = rootView;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.bottomBar = bottomBar;
        this.sendButton = sendButton;
        this.messageList = messageList;
        this.attachButton = attachButton;
        this.inputField = inputField;
        this.toolbarInclude = toolbarInclude;
    }

    /**
     * Each step stores its id before searching, so a null result leaves id naming the view that
     * was not found. For example, if both label views are present but bottom_bar is not, control
     * falls through to the throw with id set to bottom_bar.
     */
    public static ChatInputBinding bind(View rootView) {
				int id = ViewIds.label_text;
        TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (countText != null) {
        	id = ViewIds.sub_label_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
            	id = ViewIds.bottom_bar;
                LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomBar != null) {
                	id = ViewIds.confirm_button;
                    Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (sendButton != null) {
                    	id = ViewIds.recycler_view;
                        RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (messageList != null) {
                        	id = ViewIds.attach_button;
                            Button attachButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (attachButton != null) {
                            	id = ViewIds.input_edit;
                                EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
                                if (inputField != null) {
                                	id = ViewIds.toolbar_include;
                                    View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarInclude != null) {
                                        RootOnlyBinding binding = RootOnlyBinding.bind(toolbarInclude);
                                        return new ChatInputBinding(
                                            (LinearLayout) rootView,
                                            countText, subtitleText, bottomBar, sendButton, messageList, attachButton, inputField,
                                            binding
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup found nothing. The message suffix is the missing view's full
        // resource name, resolved through the root's Resources.
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * hierarchy itself.
     */
    public static ChatInputBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatInputBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
				int id = LayoutIds.chat_input;
        // attachToRoot is false so that the returned view is the layout root rather than the
        // parent, which lets bind always receive the root. The parent, if given, still supplies
        // layout params.
        View root = inflater.inflate(id, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
