/*
 * Binds a LinearLayout-rooted layout with a title, two RecyclerViews, a count text, a label and an
 * edit field, exposing each as a final field. The inflate overloads inflate the layout resource
 * and hand the tree to bind. bind resolves the six children in a fixed order and throws on the
 * first missing id. A constructed instance therefore always holds all six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText inputEdit;

  private SearchEditBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull RecyclerView listOne, @NonNull TextView countText, @NonNull RecyclerView listTwo,
      @NonNull TextView labelText, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.listOne = listOne;
    this.countText = countText;
    this.listTwo = listTwo;
    this.labelText = labelText;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root is returned detached and gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true with a null parent makes the addView call
    // throw NullPointerException.
    View root = inflater.inflate(StringIds.stringL, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEditBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so after a break it identifies the first view not
    // found; e.g. a missing ViewIds.listCountText means the title and first list were found.
    missingId: {
      id = ViewIds.searchTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // listOne comes from ViewIds.secondList and listTwo below from ViewIds.recyclerView, so the
      // list field names don't follow the ids.
      id = ViewIds.secondList;
      RecyclerView listOne = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      // countText is resolved from ViewIds.listCountText.
      id = ViewIds.listCountText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView listTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Cast to plain EditText, so any EditText subclass under ViewIds.inputEdit is accepted.
      id = ViewIds.inputEdit;
      EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a non-LinearLayout root throws
      // ClassCastException on the cast.
      return new SearchEditBinding((LinearLayout) rootView, titleText, listOne, countText, listTwo,
          labelText, inputEdit);
    }
    // Reports the missing id by resource name, appended to a decoded prefix.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
