/*
 * Binds a layout of three icon slots, each an AppCompatImageView paired with a LinearLayout
 * container. inflate inflates LayoutIds.iconRow and calls bind, which finds the six child views in
 * first, second, third order, casts the root to LinearLayout and builds the binding. The first
 * missing id ends bind with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class IconRowBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout secondContainer;

  @NonNull public final AppCompatImageView secondIcon;

  @NonNull public final LinearLayout thirdContainer;

  @NonNull public final AppCompatImageView firstIcon;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final AppCompatImageView thirdIcon;

  /**
   * Parameters come in icon-then-container pairs in slot order, matching the lookups in bind,
   * while the fields are declared in a different order.
   */
  private IconRowBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatImageView firstIcon,
      @NonNull LinearLayout firstContainer,
      @NonNull AppCompatImageView secondIcon,
      @NonNull LinearLayout secondContainer,
      @NonNull AppCompatImageView thirdIcon,
      @NonNull LinearLayout thirdContainer) {
    this.rootView = rootView;
    this.secondContainer = secondContainer;
    this.secondIcon = secondIcon;
    this.thirdContainer = thirdContainer;
    this.firstIcon = firstIcon;
    this.firstContainer = firstContainer;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while still returning the root itself.
    View root = inflater.inflate(LayoutIds.iconRow, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still naming the missing view.
    missingId: {
      id = ViewIds.firstIcon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }
      id = ViewIds.firstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }
      id = ViewIds.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }
      id = ViewIds.secondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }
      id = ViewIds.thirdIcon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }
      id = ViewIds.thirdContainer;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }
      return new IconRowBinding((LinearLayout) rootView, firstIcon, firstContainer, secondIcon,
          secondContainer, thirdIcon, thirdContainer);
    }
    // getResourceName turns the failed id into a readable resource name for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
