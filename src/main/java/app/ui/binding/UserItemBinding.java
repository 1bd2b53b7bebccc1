/*
 * Binds a user list row: a LinearLayout root holding an avatar, a button, a progress bar and many
 * LinearLayout and TextView children for name, badge, status, progress and time details. inflate
 * builds the row from LayoutIds.userItem. bind resolves twenty-six children by id in a fixed
 * order, throwing a NullPointerException with the resource name of the first one that is missing.
 * Field names describe roles while the ids are numbered, and the link between them lives only in
 * the constructor's argument order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;

public final class UserItemBinding implements ViewBinding {
  /**
   * The root row, returned by getRoot as a LinearLayout so callers need no cast.
   */
  private final LinearLayout rootView;

  /**
   * Looked up under ViewIds.avatar, the id MessageItemBinding also uses; the lookup is limited to
   * this row's children, so the two layouts do not clash.
   */
  public final AvatarView avatarView;

  public final LinearLayout actionLayout;

  public final TextView tagText;

  public final LinearLayout contentLayout;

  public final TextView badgeCountText;

  public final TextView nameText;

  public final LinearLayout tagLayout;

  public final TextView detailText;

  public final LinearLayout footerLayout;

  public final LinearLayout statusLayout;

  public final TextView extraText;

  public final TextView hintText;

  public final LinearLayout buttonLayout;

  public final LinearLayout badgeLayout;

  public final TextView badgeText;

  public final Button actionButton;

  public final ProgressBar loadingBar;

  public final LinearLayout progressLayout;

  public final TextView progressText;

  public final TextView percentText;

  public final LinearLayout extraLayout;

  public final TextView timeText;

  public final LinearLayout detailLayout;

  public final TextView countText;

  public final TextView footerText;

  public final TextView statusText;

  /**
   * Twenty-seven parameters, the root plus twenty-six children, assigned by position:
   * linearLayout1 becomes actionLayout, textView2 becomes badgeCountText and textView13 becomes
   * statusText. Reordering parameters without changing the call in bind would still compile
   * wherever types match, but would attach the wrong views to the names.
   */
  private UserItemBinding(LinearLayout rootView, AvatarView avatarView, LinearLayout linearLayout1, TextView textView1, LinearLayout linearLayout2, TextView textView2, TextView textView3, LinearLayout linearLayout3, TextView textView4, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView5, TextView textView6, LinearLayout linearLayout6, LinearLayout linearLayout7, TextView textView7, Button button, ProgressBar progressBar, LinearLayout linearLayout8, TextView textView8, TextView textView9, LinearLayout linearLayout9, TextView textView10, LinearLayout linearLayout10, TextView textView11, TextView textView12, TextView textView13) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.actionLayout = linearLayout1;
    this.tagText = textView1;
    this.contentLayout = linearLayout2;
    this.badgeCountText = textView2;
    this.nameText = textView3;
    this.tagLayout = linearLayout3;
    this.detailText = textView4;
    this.footerLayout = linearLayout4;
    this.statusLayout = linearLayout5;
    this.extraText = textView5;
    this.hintText = textView6;
    this.buttonLayout = linearLayout6;
    this.badgeLayout = linearLayout7;
    this.badgeText = textView7;
    this.actionButton = button;
    this.loadingBar = progressBar;
    this.progressLayout = linearLayout8;
    this.progressText = textView8;
    this.percentText = textView9;
    this.extraLayout = linearLayout9;
    this.timeText = textView10;
    this.detailLayout = linearLayout10;
    this.countText = textView11;
    this.footerText = textView12;
    this.statusText = textView13;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static UserItemBinding bind(View view) {
    // Lookups run in the same order as the constructor's parameters, and each one is attempted
    // only when all earlier ones succeeded, so at most one missing id is ever reported.
    int id = ViewIds.avatar;
    // findChildViewById walks the row's child views and their descendants and never matches the
    // root itself, so the root needs no id of its own.
    AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
    if (avatarView != null) {
      id = ViewIds.userItemLinearLayout1;
      LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(view, id);
      if (linearLayout1 != null) {
        id = ViewIds.userItemTextView1;
        TextView textView1 = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView1 != null) {
          id = ViewIds.userItemLinearLayout2;
          LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, id);
          if (linearLayout2 != null) {
            id = ViewIds.userItemTextView2;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
              id = ViewIds.userItemTextView3;
              TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
              if (textView3 != null) {
                id = ViewIds.userItemLinearLayout3;
                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                if (linearLayout3 != null) {
                  id = ViewIds.userItemTextView4;
                  TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                  if (textView4 != null) {
                    id = ViewIds.userItemLinearLayout4;
                    LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (linearLayout4 != null) {
                      id = ViewIds.userItemLinearLayout5;
                      LinearLayout linearLayout5 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                      if (linearLayout5 != null) {
                        id = ViewIds.userItemTextView5;
                        TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView5 != null) {
                          id = ViewIds.userItemTextView6;
                          TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                          if (textView6 != null) {
                            id = ViewIds.userItemLinearLayout6;
                            LinearLayout linearLayout6 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                            if (linearLayout6 != null) {
                              id = ViewIds.userItemLinearLayout7;
                              LinearLayout linearLayout7 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                              if (linearLayout7 != null) {
                                id = ViewIds.userItemTextView7;
                                TextView textView7 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView7 != null) {
                                  id = ViewIds.userItemButton;
                                  // Sixteenth lookup and the only Button. If a view with this id
                                  // exists but is not a Button, the cast throws
                                  // ClassCastException, which is not turned into the missing-view
                                  // message.
                                  Button button = (Button)ViewBindings.findChildViewById(view, id);
                                  if (button != null) {
                                    id = ViewIds.userItemProgressBar;
                                    // This ProgressBar becomes loadingBar; it sits between the
                                    // button and the progress text views in both the lookup order
                                    // and the constructor order.
                                    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
                                    if (progressBar != null) {
                                      id = ViewIds.userItemLinearLayout8;
                                      LinearLayout linearLayout8 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                      if (linearLayout8 != null) {
                                        id = ViewIds.userItemTextView8;
                                        TextView textView8 = (TextView)ViewBindings.findChildViewById(view, id);
                                        if (textView8 != null) {
                                          id = ViewIds.userItemTextView9;
                                          TextView textView9 = (TextView)ViewBindings.findChildViewById(view, id);
                                          if (textView9 != null) {
                                            id = ViewIds.userItemLinearLayout9;
                                            LinearLayout linearLayout9 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                            if (linearLayout9 != null) {
                                              id = ViewIds.userItemTextView10;
                                              TextView textView10 = (TextView)ViewBindings.findChildViewById(view, id);
                                              if (textView10 != null) {
                                                id = ViewIds.userItemLinearLayout10;
                                                LinearLayout linearLayout10 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (linearLayout10 != null) {
                                                  id = ViewIds.userItemTextView11;
                                                  TextView textView11 = (TextView)ViewBindings.findChildViewById(view, id);
                                                  if (textView11 != null) {
                                                    id = ViewIds.userItemTextView12;
                                                    TextView textView12 = (TextView)ViewBindings.findChildViewById(view, id);
                                                    if (textView12 != null) {
                                                      id = ViewIds.userItemTextView13;
                                                      TextView textView13 = (TextView)ViewBindings.findChildViewById(view, id);
                                                      // Only reached after twenty-five successful lookups;
                                                      // this final check gates the single return, where
                                                      // the root is cast to LinearLayout.
                                                      if (textView13 != null)
                                                        return new UserItemBinding((LinearLayout)view, avatarView, linearLayout1, textView1, linearLayout2, textView2, textView3, linearLayout3, textView4, linearLayout4, linearLayout5, textView5, textView6, linearLayout6, linearLayout7, textView7, button, progressBar, linearLayout8, textView8, textView9, linearLayout9, textView10, linearLayout10, textView11, textView12, textView13); 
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
        } 
      } 
    } 
    // Reached from any failed check. Example: with every view present except userItemTextView8,
    // the chain stops at the nineteenth lookup, id holds userItemTextView8, and its full resource
    // name goes into the message.
    String resourceName = view.getResources().getResourceName(id);
    // The NullPointerException is thrown directly instead of returning null, so callers of bind or
    // inflate never receive a partly filled binding.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }

  /**
   * Convenience form with no parent; the row is inflated detached and without container layout
   * params.
   */
  public static UserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the row instead of parent, letting bind
    // search the row's own children.
    View view = inflater.inflate(LayoutIds.userItem, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must supply the
    // parent.
    if (attachToParent)
      parent.addView(view); 
    // Binding happens after the optional attach, so a failed bind can leave the row already added
    // to parent.
    return bind(view);
  }

  /**
   * Returns the same object as the view passed to bind.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
