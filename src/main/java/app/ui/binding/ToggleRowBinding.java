/*
 * Wraps the toggle row layout in a binding whose fields reference its seven child views: a title,
 * an icon, a description, two switches and two rows. Callers either inflate LayoutIds.toggleRow
 * through inflate, which forwards the root to bind, or call bind on a view they inflated
 * themselves. Every lookup must succeed before the private constructor runs. The first failure
 * throws with the missing view's resource name.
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

import com.chat.base.ui.components.SwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  /**
   * Typed as AppCompatImageView; a plain ImageView under this id would fail the cast in bind.
   */
  public final AppCompatImageView iconImage;

  public final TextView descriptionText;

  public final SwitchView firstSwitch;

  public final SwitchView secondSwitch;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  /**
   * Only bind calls this, and it passes the views in the order it found them, all non-null.
   */
  private ToggleRowBinding(LinearLayout rootView, TextView titleText, AppCompatImageView iconImage,
      TextView descriptionText, SwitchView firstSwitch, SwitchView secondSwitch,
      LinearLayout firstRow, LinearLayout secondRow) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is searched rather than matched itself, and it is cast to LinearLayout only after the
   * seven children are found. For a root lacking the description text, lookups pass titleText and
   * iconImage, then break at toggleRowDescriptionText.
   */
  public static ToggleRowBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.toggleRowTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toggleRowIconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.toggleRowDescriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.toggleRowFirstSwitch;
      SwitchView firstSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds.toggleRowSecondSwitch;
      SwitchView secondSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds.toggleRowFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.toggleRowSecondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      return new ToggleRowBinding((LinearLayout) rootView, titleText, iconImage, descriptionText,
          firstSwitch, secondSwitch, firstRow, secondRow);
    }
    // Turns the failed id into its resource name. This line cannot run after a fully successful
    // lookup chain, because that path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  /**
   * Uses a null parent, so the inflated row has no parent layout parameters until it is added
   * somewhere.
   */
  public static ToggleRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls addView on parent, so parent must then be non-null. bind runs
   * afterwards on the inflated root, not on the parent.
   */
  public static ToggleRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.toggleRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
