/*
 * Wraps a contact-item layout whose root is a LinearLayout and gives typed access to five of its
 * child views. inflate calls inflateAttached, which inflates the layout and passes the root to
 * bind. bind finds each child by id, throws on the first one that is missing, and hands all five
 * to the private constructor. Every field is final and set only there, so a binding keeps pointing
 * at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;

public final class ContactItemBinding implements ViewBinding {
    /**
     * Held as a LinearLayout because bind casts the view it was given to that type, which is why
     * getRoot can return LinearLayout instead of View.
     */
    private final LinearLayout rootView;

    public final TextView nameText;

    public final TextView detailText;

    public final AvatarView avatarView;

    public final TextView timeText;

    public final LinearLayout badgeLayout;

    private ContactItemBinding(LinearLayout rootView, TextView nameText,
                               TextView detailText, AvatarView avatarView,
                               TextView timeText, LinearLayout badgeLayout) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.detailText = detailText;
        this.avatarView = avatarView;
        this.timeText = timeText;
        this.badgeLayout = badgeLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches below view for each id in a fixed order: name, detail, avatar, time, badge. The
     * first id with no match ends the method with a NullPointerException whose message ends in
     * that id's resource name, so ids after it are never checked. Each match is cast to its
     * field's type, so a view of another class under one of these ids throws ClassCastException.
     */
    public static ContactItemBinding bind(View view) {
        int id;

        id = ViewIds.nameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.detailText;
        TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.avatarView;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        // The time field is read from ViewIds.contactTimeText, not from a shared time id, so any
        // layout bound here must use that exact id.
        id = ViewIds.contactTimeText;
        TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        id = ViewIds.badgeLayout;
        LinearLayout badgeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (badgeLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("").intern().concat(missingId));
        }

        return new ContactItemBinding((LinearLayout) view, nameText, detailText,
                avatarView, timeText, badgeLayout);
    }

    public static ContactItemBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * inflate is always called with attach set to false, so parent only supplies layout parameters
     * for the new root. When attachToParent is true, the root is added afterwards by addView, and
     * a null parent then throws.
     */
    public static ContactItemBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(StringIds.contactItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
