/*
 * Binds a LinearLayout-rooted layout exposing a search edit field and a hint text view as final
 * fields. inflate creates the tree and delegates to bind, which resolves both children by id and
 * throws on the first one not found.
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

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final TextView hintText;

  private InputFormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText searchInput, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true, parent must be non-null since addView
    // is called on it directly.
    View root = inflater.inflate(StringIds.stringLowerMAlt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order, search input then hint; id holds whichever was being looked up when
    // the block is left early.
    missingId: {
      id = ViewIds.searchInput;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The hintText field is filled from ViewIds.inputHintText.
      id = ViewIds.inputHintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new InputFormBinding((LinearLayout) rootView, searchInput, hintText);
    }
    // The error names the first missing view by its resource name after a decoded prefix.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
