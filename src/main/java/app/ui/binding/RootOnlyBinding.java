/*
 * Wraps a LinearLayout root with no child lookups and offers only bind, so callers must inflate
 * the view themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RootOnlyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with a decoded message; a non-null view that is not
    // a LinearLayout fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder._se_v1("").intern());
    }
    return new RootOnlyBinding((LinearLayout) rootView);
  }
}
