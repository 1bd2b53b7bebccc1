/*
 * Binds LayoutIds.wrapper, which has no child views to look up. bind therefore only checks the
 * root and casts it to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;

public final class WrapperBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  private WrapperBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; bind receives the layout root.
    View root = inflater.inflate(LayoutIds.wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapperBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what stops a null root from producing a
    // binding whose getRoot returns null. The message is the interned StringDecoder._se_v1 result
    // alone.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder._se_v1("").intern());
    }
    return new WrapperBinding((LinearLayout) rootView);
  }
}
