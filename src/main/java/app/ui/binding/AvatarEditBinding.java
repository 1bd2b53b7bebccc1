/*
 * Binds a LinearLayout-rooted layout and exposes five of its child views as final fields, so
 * callers reach them without repeated id lookups. Callers either use an inflate overload, which
 * inflates the layout resource and passes the new tree to bind, or call bind directly on a tree
 * they already hold. bind looks up the children in a fixed order and stops at the first id it
 * cannot find, so a constructed instance never holds a null view. Each field is set once in the
 * constructor, and the class keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.google.android.material.button.MaterialButton;

public final class AvatarEditBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final MaterialButton submitButton;

  private AvatarEditBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarView,
      @NonNull TextView nameText, @NonNull TextView bioText, @NonNull AppCompatEditText inputEdit,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.bioText = bioText;
    this.inputEdit = inputEdit;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_* attributes get no parent LayoutParams
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so parent only supplies LayoutParams and the add
    // happens below; attachToParent true with a null parent makes parent.addView throw
    // NullPointerException.
    View root = inflater.inflate(StringIds.stringLowerLAlt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEditBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // not found; e.g. if displayNameText is absent, id equals ViewIds.displayNameText even though
    // avatarView was found.
    missingId: {
      id = ViewIds.avatarView;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.displayNameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.bioText;
      TextView bioText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      // The view under ViewIds.nameEdit is stored in the inputEdit field.
      id = ViewIds.nameEdit;
      AppCompatEditText inputEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new AvatarEditBinding((LinearLayout) rootView, avatarView, nameText, bioText,
          inputEdit, submitButton);
    }
    // The exception message is a decoded prefix followed by the resource name of the missing id.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
