/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView, an edit field and a LinearLayout bar,
 * and keeps them as final fields. The inflate overloads inflate the layout and delegate to bind,
 * which resolves each child by id and throws on the first one absent, so an instance exists only
 * when all three views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final LinearLayout inputBar;

  private ChatInputBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView messageList,
      @NonNull AppCompatEditText messageInput, @NonNull LinearLayout inputBar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.messageInput = messageInput;
    this.inputBar = inputBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent requires a non-null parent, because
    // the child is added manually on the next lines.
    View root = inflater.inflate(StringIds.stringLowerL, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding2 bind(@NonNull View rootView) {
    int id;
    // The label block exits early on the first null lookup, leaving id set to that view's id for
    // the error message.
    missingId: {
      // The field names differ from the ids: ViewIds.recyclerView fills messageList and
      // ViewIds.inputEdit fills messageInput.
      id = ViewIds.recyclerView;
      RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = ViewIds.inputEdit;
      AppCompatEditText messageInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = ViewIds.inputBar;
      LinearLayout inputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      return new ChatInputBinding2((LinearLayout) rootView, messageList, messageInput, inputBar);
    }
    // Builds the error text from the resource name of the id that failed, appended to a decoded
    // prefix.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
