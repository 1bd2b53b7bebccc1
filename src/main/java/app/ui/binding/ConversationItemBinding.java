/*
 * Builds the conversation_item view tree, or wraps an existing one, and exposes seven descendant
 * views as typed public fields next to the LinearLayout root. inflate creates the tree and hands
 * it to bind. bind searches for each id in a fixed order and either returns a binding with every
 * field filled or throws at the first id that is missing, so a half-filled binding never exists.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;

public final class ConversationItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView ivAvatar;

    /**
     * Set from the Button found under ViewIds.btn_action.
     */
    @NonNull
    public final Button tvAction;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Set from the TextView found under ViewIds.tv_name.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Despite its prefix, this is an AppCompatImageView, found under ViewIds.iv_type.
     */
    @NonNull
    public final AppCompatImageView tvType;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    /**
     * Parameters come in bind's lookup order, not field order. Swapping same-typed arguments such
     * as tvTitle, tvContent and tvTime would still compile but wire the wrong views.
     */
    private ConversationItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView ivAvatar,
            @NonNull TextView tvTitle, @NonNull TextView tvContent,
            @NonNull AppCompatImageView tvType, @NonNull TextView tvTime,
            @NonNull LinearLayout llContent, @NonNull Button tvAction) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvType = tvType;
        this.tvTime = tvTime;
        this.llContent = llContent;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by addView below, so the
        // inflated root, not the parent, reaches bind. A true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(LayoutIds.conversation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.iv_avatar;
            // findChildViewById searches the root's descendants and returns the match as the
            // variable's type. If a view of another class sits under this id, the assignment
            // throws ClassCastException.
            AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.iv_type;
            AppCompatImageView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = ViewIds.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = ViewIds.btn_action;
            Button tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            return new ConversationItemBinding((LinearLayout) rootView, ivAvatar, tvTitle, tvContent,
                    tvType, tvTime, llContent, tvAction);
        }
        // The message is the decoded prefix followed by the full resource name of the last id
        // assigned. For example, if iv_avatar and tv_name exist but tv_content does not, the name
        // of tv_content is reported.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
    }
}
