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
import y1.a_2;
import y1.b_2;

import com.chat.base.ui.components.AvatarView;

public final class UserItemBinding implements a_2 {
  private final LinearLayout rootView;

  public final AvatarView avatarView;

  public final LinearLayout linearLayout1;

  public final TextView textView1;

  public final LinearLayout linearLayout2;

  public final TextView textView2;

  public final TextView textView3;

  public final LinearLayout linearLayout3;

  public final TextView textView4;

  public final LinearLayout linearLayout4;

  public final LinearLayout linearLayout5;

  public final TextView textView5;

  public final TextView textView6;

  public final LinearLayout linearLayout6;

  public final LinearLayout linearLayout7;

  public final TextView textView7;

  public final Button button;

  public final ProgressBar progressBar;

  public final LinearLayout linearLayout8;

  public final TextView textView8;

  public final TextView textView9;

  public final LinearLayout linearLayout9;

  public final TextView textView10;

  public final LinearLayout linearLayout10;

  public final TextView textView11;

  public final TextView textView12;

  public final TextView textView13;

  private UserItemBinding(LinearLayout rootView, AvatarView avatarView, LinearLayout linearLayout1, TextView textView1, LinearLayout linearLayout2, TextView textView2, TextView textView3, LinearLayout linearLayout3, TextView textView4, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView5, TextView textView6, LinearLayout linearLayout6, LinearLayout linearLayout7, TextView textView7, Button button, ProgressBar progressBar, LinearLayout linearLayout8, TextView textView8, TextView textView9, LinearLayout linearLayout9, TextView textView10, LinearLayout linearLayout10, TextView textView11, TextView textView12, TextView textView13) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.linearLayout1 = linearLayout1;
    this.textView1 = textView1;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.linearLayout3 = linearLayout3;
    this.textView4 = textView4;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.textView7 = textView7;
    this.button = button;
    this.progressBar = progressBar;
    this.linearLayout8 = linearLayout8;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.linearLayout9 = linearLayout9;
    this.textView10 = textView10;
    this.linearLayout10 = linearLayout10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static UserItemBinding bind(View view) {
    int id = ViewIds.avatar;
    AvatarView avatarView = (AvatarView)b_2.a(view, id);
    if (avatarView != null) {
      id = ViewIds.userItemLinearLayout1;
      LinearLayout linearLayout1 = (LinearLayout)b_2.a(view, id);
      if (linearLayout1 != null) {
        id = ViewIds.userItemTextView1;
        TextView textView1 = (TextView)b_2.a(view, id);
        if (textView1 != null) {
          id = ViewIds.userItemLinearLayout2;
          LinearLayout linearLayout2 = (LinearLayout)b_2.a(view, id);
          if (linearLayout2 != null) {
            id = ViewIds.userItemTextView2;
            TextView textView2 = (TextView)b_2.a(view, id);
            if (textView2 != null) {
              id = ViewIds.userItemTextView3;
              TextView textView3 = (TextView)b_2.a(view, id);
              if (textView3 != null) {
                id = ViewIds.userItemLinearLayout3;
                LinearLayout linearLayout3 = (LinearLayout)b_2.a(view, id);
                if (linearLayout3 != null) {
                  id = ViewIds.userItemTextView4;
                  TextView textView4 = (TextView)b_2.a(view, id);
                  if (textView4 != null) {
                    id = ViewIds.userItemLinearLayout4;
                    LinearLayout linearLayout4 = (LinearLayout)b_2.a(view, id);
                    if (linearLayout4 != null) {
                      id = ViewIds.userItemLinearLayout5;
                      LinearLayout linearLayout5 = (LinearLayout)b_2.a(view, id);
                      if (linearLayout5 != null) {
                        id = ViewIds.userItemTextView5;
                        TextView textView5 = (TextView)b_2.a(view, id);
                        if (textView5 != null) {
                          id = ViewIds.userItemTextView6;
                          TextView textView6 = (TextView)b_2.a(view, id);
                          if (textView6 != null) {
                            id = ViewIds.userItemLinearLayout6;
                            LinearLayout linearLayout6 = (LinearLayout)b_2.a(view, id);
                            if (linearLayout6 != null) {
                              id = ViewIds.userItemLinearLayout7;
                              LinearLayout linearLayout7 = (LinearLayout)b_2.a(view, id);
                              if (linearLayout7 != null) {
                                id = ViewIds.userItemTextView7;
                                TextView textView7 = (TextView)b_2.a(view, id);
                                if (textView7 != null) {
                                  id = ViewIds.userItemButton;
                                  Button button = (Button)b_2.a(view, id);
                                  if (button != null) {
                                    id = ViewIds.userItemProgressBar;
                                    ProgressBar progressBar = (ProgressBar)b_2.a(view, id);
                                    if (progressBar != null) {
                                      id = ViewIds.userItemLinearLayout8;
                                      LinearLayout linearLayout8 = (LinearLayout)b_2.a(view, id);
                                      if (linearLayout8 != null) {
                                        id = ViewIds.userItemTextView8;
                                        TextView textView8 = (TextView)b_2.a(view, id);
                                        if (textView8 != null) {
                                          id = ViewIds.userItemTextView9;
                                          TextView textView9 = (TextView)b_2.a(view, id);
                                          if (textView9 != null) {
                                            id = ViewIds.userItemLinearLayout9;
                                            LinearLayout linearLayout9 = (LinearLayout)b_2.a(view, id);
                                            if (linearLayout9 != null) {
                                              id = ViewIds.userItemTextView10;
                                              TextView textView10 = (TextView)b_2.a(view, id);
                                              if (textView10 != null) {
                                                id = ViewIds.userItemLinearLayout10;
                                                LinearLayout linearLayout10 = (LinearLayout)b_2.a(view, id);
                                                if (linearLayout10 != null) {
                                                  id = ViewIds.userItemTextView11;
                                                  TextView textView11 = (TextView)b_2.a(view, id);
                                                  if (textView11 != null) {
                                                    id = ViewIds.userItemTextView12;
                                                    TextView textView12 = (TextView)b_2.a(view, id);
                                                    if (textView12 != null) {
                                                      id = ViewIds.userItemTextView13;
                                                      TextView textView13 = (TextView)b_2.a(view, id);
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
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }

  public static UserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.userItem, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
