/*
 * Binds a profile editing form laid out in a LinearLayout, with four EditText inputs, several
 * labels, a WebView and a submit container. inflate builds the layout from LayoutIds.profileEdit
 * and passes the root to bind. bind resolves eleven children by id in order and throws a
 * NullPointerException carrying the resource name of the first one absent. After a successful bind
 * all fields are non-null and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText emailInput;

  public final EditText phoneInput;

  public final EditText nameInput;

  public final TextView titleText;

  public final TextView submitText;

  public final TextView labelText;

  public final WebView webView;

  public final TextView searchLabel;

  public final EditText remarkInput;

  public final LinearLayout submitLayout;

  public final TextView footerText;

  /**
   * Fields are role-named while their ids are numbered, for example emailInput comes from
   * profileEditEditText1 and remarkInput from profileEditEditText4; the pairing is fixed only by
   * the argument order in bind.
   */
  private ProfileEditBinding(LinearLayout rootView, EditText emailInput, EditText phoneInput, EditText nameInput, TextView titleText, TextView submitText, TextView labelText, WebView webView, TextView searchLabel, EditText remarkInput, LinearLayout submitLayout, TextView footerText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.nameInput = nameInput;
    this.titleText = titleText;
    this.submitText = submitText;
    this.labelText = labelText;
    this.webView = webView;
    this.searchLabel = searchLabel;
    this.remarkInput = remarkInput;
    this.submitLayout = submitLayout;
    this.footerText = footerText;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static ProfileEditBinding bind(View view) {
    // Each failed lookup leaves id pointing at the view that was not found, which is what the
    // error message below reports.
    int id = ViewIds.profileEditEditText1;
    EditText emailInput = (EditText)ViewBindings.findChildViewById(view, id);
    if (emailInput != null) {
      id = ViewIds.profileEditEditText2;
      EditText phoneInput = (EditText)ViewBindings.findChildViewById(view, id);
      if (phoneInput != null) {
        id = ViewIds.profileEditEditText3;
        EditText nameInput = (EditText)ViewBindings.findChildViewById(view, id);
        if (nameInput != null) {
          id = ViewIds.profileEditTextView1;
          TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            id = ViewIds.profileEditTextView2;
            TextView submitText = (TextView)ViewBindings.findChildViewById(view, id);
            if (submitText != null) {
              id = ViewIds.profileEditTextView3;
              TextView labelText = (TextView)ViewBindings.findChildViewById(view, id);
              if (labelText != null) {
                id = ViewIds.profileEditWebView;
                // Cast to WebView after the lookup; a view with this id of another type throws
                // ClassCastException instead of the NullPointerException used for absence.
                WebView webView = (WebView)ViewBindings.findChildViewById(view, id);
                if (webView != null) {
                  id = ViewIds.profileEditTextView4;
                  TextView searchLabel = (TextView)ViewBindings.findChildViewById(view, id);
                  if (searchLabel != null) {
                    id = ViewIds.profileEditEditText4;
                    EditText remarkInput = (EditText)ViewBindings.findChildViewById(view, id);
                    if (remarkInput != null) {
                      id = ViewIds.profileEditLinearLayout;
                      LinearLayout submitLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                      if (submitLayout != null) {
                        id = ViewIds.profileEditTextView5;
                        TextView footerText = (TextView)ViewBindings.findChildViewById(view, id);
                        // Eleventh and last lookup; only when it succeeds is the root cast to
                        // LinearLayout and the binding built.
                        if (footerText != null)
                          return new ProfileEditBinding((LinearLayout)view, emailInput, phoneInput, nameInput, titleText, submitText, labelText, webView, searchLabel, remarkInput, submitLayout, footerText); 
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
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the form's root; attaching is
    // done separately below.
    View view = inflater.inflate(LayoutIds.profileEdit, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
