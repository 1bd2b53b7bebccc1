/*
 * Binds a LinearLayout-rooted layout with nineteen child views: text views, three RecyclerViews, a
 * button and an image, each exposed as a final field. The inflate overloads inflate the layout
 * resource and delegate to bind. bind resolves the children one id at a time in a fixed order and
 * throws on the first id not found, so callers get either a fully populated instance or an
 * exception. The constructor then copies the found views into fields in the same order. Several
 * fields carry names other than the ids they are resolved from, so the mapping below is the one to
 * check before changing a lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under ViewIds.nameText; the constructor receives it as nameText.
   */
  @NonNull
  public final TextView pointsText;

  /**
   * Holds the view found under ViewIds.subtitleText.
   */
  @NonNull
  public final TextView todayAmountText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Holds the view found under ViewIds.headerText.
   */
  @NonNull
  public final TextView emptyHistoryView;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView coverImage;

  /**
   * Parameters follow the lookup order in bind; since most share the TextView type, swapping two
   * arguments would still compile but bind the wrong views to the fields.
   */
  private ProfileDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull RecyclerView itemList, @NonNull TextView headerText,
      @NonNull RecyclerView secondList, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull AppCompatButton actionButton,
      @NonNull TextView statusText, @NonNull TextView footerText,
      @NonNull RecyclerView detailList, @NonNull TextView valueText, @NonNull TextView hintText,
      @NonNull TextView countText, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.pointsText = nameText;
    this.todayAmountText = subtitleText;
    this.itemList = itemList;
    this.emptyHistoryView = headerText;
    this.secondList = secondList;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.footerText = footerText;
    this.detailList = detailList;
    this.valueText = valueText;
    this.hintText = hintText;
    this.countText = countText;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent then needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(StringIds.stringLowerK, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nineteen lookups, so after a break it holds the id of
    // the first absent view; e.g. if ViewIds.labelThree is missing, the two labels before it were
    // found and the error names labelThree.
    missingId: {
      id = ViewIds.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.secondList;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.labelFive;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.labelSix;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      // The cast expects an AppCompatButton; a view of an unrelated class under this id throws
      // ClassCastException instead of taking the missing-id path.
      id = ViewIds.actionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.detailList;
      RecyclerView detailList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Last lookup; only after coverImage is found can the constructor run.
      id = ViewIds.coverImage;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Arguments go in lookup order, so nameText, subtitleText and headerText land in pointsText,
      // todayAmountText and emptyHistoryView respectively.
      return new ProfileDetailBinding((LinearLayout) rootView, nameText, subtitleText, itemList,
          headerText, secondList, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
          actionButton, statusText, footerText, detailList, valueText, hintText, countText,
          coverImage);
    }
    // The message is a decoded prefix concatenated with the missing view's resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
