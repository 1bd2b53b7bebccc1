/*
 * Binds the five child views of the header item layout to typed fields. inflate builds
 * LayoutIds.itemHeader and passes the root to bind, and callers holding an inflated view can call
 * bind directly. bind checks each view in declaration order and throws with the resource name of
 * the first one absent. Only a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  /**
   * Cast to AppCompatImageView, so the layout must declare this id on that class or a subclass,
   * not on a plain ImageView.
   */
  public final AppCompatImageView iconImage;

  public final LinearLayout leftRow;

  public final LinearLayout rightRow;

  public final TextView subtitleText;

  private ItemHeaderBinding(LinearLayout rootView, TextView titleText,
      AppCompatImageView iconImage, LinearLayout leftRow, LinearLayout rightRow,
      TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only at the return, after all five lookups succeed. If a root
   * is missing both leftRow and rightRow, the break happens at itemHeaderLeftRow and only that
   * first absent name appears in the exception.
   */
  public static ItemHeaderBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.itemHeaderTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemHeaderIconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.itemHeaderLeftRow;
      LinearLayout leftRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftRow == null) {
        break missingId;
      }

      id = ViewIds.itemHeaderRightRow;
      LinearLayout rightRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightRow == null) {
        break missingId;
      }

      id = ViewIds.itemHeaderSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, titleText, iconImage, leftRow, rightRow,
          subtitleText);
    }
    // Converts the id left from the failing lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  public static ItemHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. With inflate(inflater) the parent is null and
   * the flag is false, so addView is never reached.
   */
  public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
