package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import y1.a_2;
import y1.b_2;

public final class ChatPlayerBinding implements a_2 {
  private final FrameLayout rootView;

  public final TextView textView1;

  public final RecyclerView recyclerView;

  public final TextView textView2;

  public final TextView textView3;

  public final HorizontalScrollView horizontalScrollView;

  public final LinearLayout linearLayout;

  public final TextView textView4;

  public final TextView textView5;

  public final EditText editText;

  public final TextView textView6;

  public final FrameLayout frameLayout1;

  public final TextView textView7;

  public final PlayerView playerView;

  public final FrameLayout frameLayout2;

  public final TextView textView8;

  public final TextView textView9;

  public final TextView textView10;

  private ChatPlayerBinding(FrameLayout rootView, TextView textView1, RecyclerView recyclerView, TextView textView2, TextView textView3, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, TextView textView4, TextView textView5, EditText editText, TextView textView6, FrameLayout frameLayout1, TextView textView7, PlayerView playerView, FrameLayout frameLayout2, TextView textView8, TextView textView9, TextView textView10) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.recyclerView = recyclerView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayout = linearLayout;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.editText = editText;
    this.textView6 = textView6;
    this.frameLayout1 = frameLayout1;
    this.textView7 = textView7;
    this.playerView = playerView;
    this.frameLayout2 = frameLayout2;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static ChatPlayerBinding bind(View view) {
    int id = ViewIds.chatPlayerTextView1;
    TextView textView1 = (TextView)b_2.a(view, id);
    if (textView1 != null) {
      id = ViewIds.chatPlayerRecyclerView;
      RecyclerView recyclerView = (RecyclerView)b_2.a(view, id);
      if (recyclerView != null) {
        id = ViewIds.chatPlayerTextView2;
        TextView textView2 = (TextView)b_2.a(view, id);
        if (textView2 != null) {
          id = ViewIds.chatPlayerTextView3;
          TextView textView3 = (TextView)b_2.a(view, id);
          if (textView3 != null) {
            id = ViewIds.chatPlayerScrollView;
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)b_2.a(view, id);
            if (horizontalScrollView != null) {
              id = ViewIds.chatPlayerLinearLayout;
              LinearLayout linearLayout = (LinearLayout)b_2.a(view, id);
              if (linearLayout != null) {
                id = ViewIds.chatPlayerTextView4;
                TextView textView4 = (TextView)b_2.a(view, id);
                if (textView4 != null) {
                  id = ViewIds.chatPlayerTextView5;
                  TextView textView5 = (TextView)b_2.a(view, id);
                  if (textView5 != null) {
                    id = ViewIds.chatPlayerEditText;
                    EditText editText = (EditText)b_2.a(view, id);
                    if (editText != null) {
                      id = ViewIds.chatPlayerTextView6;
                      TextView textView6 = (TextView)b_2.a(view, id);
                      if (textView6 != null) {
                        id = ViewIds.chatPlayerFrameLayout1;
                        FrameLayout frameLayout1 = (FrameLayout)b_2.a(view, id);
                        if (frameLayout1 != null) {
                          id = ViewIds.chatPlayerTextView7;
                          TextView textView7 = (TextView)b_2.a(view, id);
                          if (textView7 != null) {
                            id = ViewIds.chatPlayerPlayerView;
                            PlayerView playerView = (PlayerView)b_2.a(view, id);
                            if (playerView != null) {
                              id = ViewIds.chatPlayerFrameLayout2;
                              FrameLayout frameLayout2 = (FrameLayout)b_2.a(view, id);
                              if (frameLayout2 != null) {
                                id = ViewIds.chatPlayerTextView8;
                                TextView textView8 = (TextView)b_2.a(view, id);
                                if (textView8 != null) {
                                  id = ViewIds.chatPlayerTextView9;
                                  TextView textView9 = (TextView)b_2.a(view, id);
                                  if (textView9 != null) {
                                    id = ViewIds.chatPlayerTextView10;
                                    TextView textView10 = (TextView)b_2.a(view, id);
                                    if (textView10 != null)
                                      return new ChatPlayerBinding((FrameLayout)view, textView1, recyclerView, textView2, textView3, horizontalScrollView, linearLayout, textView4, textView5, editText, textView6, frameLayout1, textView7, playerView, frameLayout2, textView8, textView9, textView10);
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

  public static ChatPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.chatPlayer, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
