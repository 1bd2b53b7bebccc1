/*
 * Binds a message row whose root is a LinearLayout holding an avatar, an image, text views and
 * nested containers. It has no inflate method, so it is used on a view that already exists, such
 * as the row that ChatInputPanelBinding exposes as messageItem. bind looks up eleven children in a
 * fixed order and throws a NullPointerException naming the first one missing. The root itself is
 * not looked up but cast and stored twice.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;

public final class MessageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as rootLayout.
   */
  private final LinearLayout rootView;

  public final FrameLayout frameLayout1;

  public final AvatarView avatarView;

  public final AppCompatImageView imageView;

  public final LinearLayout linearLayout1;

  public final FrameLayout frameLayout2;

  public final FrameLayout frameLayout3;

  public final TextView textView1;

  public final TextView textView2;

  public final LinearLayout linearLayout2;

  public final TextView textView3;

  public final ConstraintLayout constraintLayout;

  // Same view as the root.
  public final LinearLayout rootLayout;

  /**
   * Fields follow the parameter order, so bind must pass the views in this order; rootView and
   * rootLayout receive the same object.
   */
  private MessageItemBinding(LinearLayout rootView, FrameLayout frameLayout1, AvatarView avatarView, AppCompatImageView imageView, LinearLayout linearLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, TextView textView1, TextView textView2, LinearLayout linearLayout2, TextView textView3, ConstraintLayout constraintLayout, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.linearLayout1 = linearLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.linearLayout2 = linearLayout2;
    this.textView3 = textView3;
    this.constraintLayout = constraintLayout;
    this.rootLayout = rootLayout;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static MessageItemBinding bind(View view) {
    // Each null check guards the next lookup, so a missing view ends the chain at once and the ids
    // after it are never queried.
    int id = ViewIds.messageItemFrameLayout1;
    FrameLayout frameLayout1 = (FrameLayout)ViewBindings.findChildViewById(view, id);
    if (frameLayout1 != null) {
      // ViewIds.avatar is also used by UserItemBinding; the two do not clash because each lookup
      // is confined to the children of the view passed in.
      id = ViewIds.avatar;
      AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
      if (avatarView != null) {
        id = ViewIds.messageItemImageView;
        AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
          id = ViewIds.messageItemLinearLayout1;
          LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(view, id);
          if (linearLayout1 != null) {
            id = ViewIds.messageItemFrameLayout2;
            FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if (frameLayout2 != null) {
              id = ViewIds.messageItemFrameLayout3;
              FrameLayout frameLayout3 = (FrameLayout)ViewBindings.findChildViewById(view, id);
              if (frameLayout3 != null) {
                id = ViewIds.messageItemTextView1;
                TextView textView1 = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView1 != null) {
                  id = ViewIds.messageItemTextView2;
                  TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                  if (textView2 != null) {
                    id = ViewIds.messageItemLinearLayout2;
                    LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                      id = ViewIds.messageItemTextView3;
                      TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                      if (textView3 != null) {
                        id = ViewIds.messageItemConstraintLayout;
                        ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                          // The root is taken from view by cast because findChildViewById only
                          // searches children and could not return it; a root that is not a
                          // LinearLayout throws ClassCastException.
                          LinearLayout rootLayout = (LinearLayout)view;
                          return new MessageItemBinding((LinearLayout)view, frameLayout1, avatarView, imageView, linearLayout1, frameLayout2, frameLayout3, textView1, textView2, linearLayout2, textView3, constraintLayout, rootLayout);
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
    // id still holds the last id tried, which is the missing one; for example, it holds
    // messageItemTextView3 if the first nine lookups succeed and the tenth fails.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }

  /**
   * Typed as LinearLayout, narrowing the View that ViewBinding declares, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
