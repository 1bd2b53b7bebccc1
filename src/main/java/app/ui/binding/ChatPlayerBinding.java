/*
 * Binds a media player screen: a FrameLayout root holding a Media3 PlayerView, a message
 * RecyclerView, an option strip in a horizontal scroll, an input field and a set of labels.
 * inflate builds the layout and hands the root to bind, which looks up each child by id. It fails
 * fast with a NullPointerException naming the first id it cannot find. On success every public
 * field holds a non-null view, and getRoot returns the same FrameLayout that was bound.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatPlayerBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final TextView captionText;

  public final RecyclerView messageList;

  public final TextView countText;

  public final TextView durationText;

  public final HorizontalScrollView optionsScroll;

  public final LinearLayout optionsContainer;

  public final TextView footerText;

  public final TextView hintText;

  public final EditText inputField;

  public final TextView infoText;

  public final FrameLayout overlayContainer;

  public final TextView nameText;

  public final PlayerView playerView;

  public final FrameLayout playerContainer;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Views arrive with generic parameter names and are mapped by position to role-named fields, for
   * example textView1 to captionText and textView10 to titleText; bind must pass them in this same
   * order.
   */
  private ChatPlayerBinding(FrameLayout rootView, TextView textView1, RecyclerView recyclerView, TextView textView2, TextView textView3, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, TextView textView4, TextView textView5, EditText editText, TextView textView6, FrameLayout frameLayout1, TextView textView7, PlayerView playerView, FrameLayout frameLayout2, TextView textView8, TextView textView9, TextView textView10) {
    this.rootView = rootView;
    this.captionText = textView1;
    this.messageList = recyclerView;
    this.countText = textView2;
    this.durationText = textView3;
    this.optionsScroll = horizontalScrollView;
    this.optionsContainer = linearLayout;
    this.footerText = textView4;
    this.hintText = textView5;
    this.inputField = editText;
    this.infoText = textView6;
    this.overlayContainer = frameLayout1;
    this.nameText = textView7;
    this.playerView = playerView;
    this.playerContainer = frameLayout2;
    this.statusText = textView8;
    this.subtitleText = textView9;
    this.titleText = textView10;
  }

  // Looks up every child view by id; the first missing one is reported by its resource name.
  public static ChatPlayerBinding bind(View view) {
    // id is reassigned before each lookup, so when a lookup returns null it still holds the id
    // that failed; the throw below depends on that.
    int id = ViewIds.chatPlayerTextView1;
    // findChildViewById searches the children of view rather than view itself, so an id placed on
    // the root would not be found here.
    TextView textView1 = (TextView)ViewBindings.findChildViewById(view, id);
    if (textView1 != null) {
      id = ViewIds.chatPlayerRecyclerView;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
      if (recyclerView != null) {
        id = ViewIds.chatPlayerTextView2;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView2 != null) {
          id = ViewIds.chatPlayerTextView3;
          TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
          if (textView3 != null) {
            id = ViewIds.chatPlayerScrollView;
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)ViewBindings.findChildViewById(view, id);
            if (horizontalScrollView != null) {
              id = ViewIds.chatPlayerLinearLayout;
              LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
              if (linearLayout != null) {
                id = ViewIds.chatPlayerTextView4;
                TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView4 != null) {
                  id = ViewIds.chatPlayerTextView5;
                  TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                  if (textView5 != null) {
                    id = ViewIds.chatPlayerEditText;
                    EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
                    if (editText != null) {
                      id = ViewIds.chatPlayerTextView6;
                      TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                      if (textView6 != null) {
                        id = ViewIds.chatPlayerFrameLayout1;
                        FrameLayout frameLayout1 = (FrameLayout)ViewBindings.findChildViewById(view, id);
                        if (frameLayout1 != null) {
                          id = ViewIds.chatPlayerTextView7;
                          TextView textView7 = (TextView)ViewBindings.findChildViewById(view, id);
                          if (textView7 != null) {
                            id = ViewIds.chatPlayerPlayerView;
                            // Example: if only the PlayerView is absent, the first twelve checks
                            // pass and this is the thirteenth lookup. Its null result skips the
                            // return, and the throw reports chatPlayerPlayerView's resource name.
                            PlayerView playerView = (PlayerView)ViewBindings.findChildViewById(view, id);
                            if (playerView != null) {
                              id = ViewIds.chatPlayerFrameLayout2;
                              FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, id);
                              if (frameLayout2 != null) {
                                id = ViewIds.chatPlayerTextView8;
                                TextView textView8 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView8 != null) {
                                  id = ViewIds.chatPlayerTextView9;
                                  TextView textView9 = (TextView)ViewBindings.findChildViewById(view, id);
                                  if (textView9 != null) {
                                    id = ViewIds.chatPlayerTextView10;
                                    TextView textView10 = (TextView)ViewBindings.findChildViewById(view, id);
                                    // Only reached when all seventeen lookups succeed; the root
                                    // cast to FrameLayout throws ClassCastException if the
                                    // layout's top view is some other type.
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
    // Reached whenever any lookup returned null, because every success path returns early.
    String resourceName = view.getResources().getResourceName(id);
    // The message is the string returned by the decoder call followed by the resource name, so the
    // failing id appears at the end of the text.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  public static ChatPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while a non-null
    // parent is still used to build layout params; attachment, if wanted, happens in the next
    // step.
    View view = inflater.inflate(LayoutIds.chatPlayer, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent)
      parent.addView(view); 
    // bind runs after attaching, so a layout missing a view may already be added to parent when
    // the exception is thrown.
    return bind(view);
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
