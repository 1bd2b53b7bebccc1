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
import y1.a_2;
import y1.b_2;

public final class ProfileEditBinding implements a_2 {
  private final LinearLayout rootView;

  public final EditText editText1;

  public final EditText editText2;

  public final EditText editText3;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final WebView webView;

  public final TextView textView4;

  public final EditText editText4;

  public final LinearLayout linearLayout;

  public final TextView textView5;

  private ProfileEditBinding(LinearLayout rootView, EditText editText1, EditText editText2, EditText editText3, TextView textView1, TextView textView2, TextView textView3, WebView webView, TextView textView4, EditText editText4, LinearLayout linearLayout, TextView textView5) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.webView = webView;
    this.textView4 = textView4;
    this.editText4 = editText4;
    this.linearLayout = linearLayout;
    this.textView5 = textView5;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static ProfileEditBinding bind(View view) {
    int id = ViewIds.profileEditEditText1;
    EditText editText1 = (EditText)b_2.a(view, id);
    if (editText1 != null) {
      id = ViewIds.profileEditEditText2;
      EditText editText2 = (EditText)b_2.a(view, id);
      if (editText2 != null) {
        id = ViewIds.profileEditEditText3;
        EditText editText3 = (EditText)b_2.a(view, id);
        if (editText3 != null) {
          id = ViewIds.profileEditTextView1;
          TextView textView1 = (TextView)b_2.a(view, id);
          if (textView1 != null) {
            id = ViewIds.profileEditTextView2;
            TextView textView2 = (TextView)b_2.a(view, id);
            if (textView2 != null) {
              id = ViewIds.profileEditTextView3;
              TextView textView3 = (TextView)b_2.a(view, id);
              if (textView3 != null) {
                id = ViewIds.profileEditWebView;
                WebView webView = (WebView)b_2.a(view, id);
                if (webView != null) {
                  id = ViewIds.profileEditTextView4;
                  TextView textView4 = (TextView)b_2.a(view, id);
                  if (textView4 != null) {
                    id = ViewIds.profileEditEditText4;
                    EditText editText4 = (EditText)b_2.a(view, id);
                    if (editText4 != null) {
                      id = ViewIds.profileEditLinearLayout;
                      LinearLayout linearLayout = (LinearLayout)b_2.a(view, id);
                      if (linearLayout != null) {
                        id = ViewIds.profileEditTextView5;
                        TextView textView5 = (TextView)b_2.a(view, id);
                        if (textView5 != null)
                          return new ProfileEditBinding((LinearLayout)view, editText1, editText2, editText3, textView1, textView2, textView3, webView, textView4, editText4, linearLayout, textView5); 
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
    return inflate(inflater, null, false);
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.profileEdit, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
