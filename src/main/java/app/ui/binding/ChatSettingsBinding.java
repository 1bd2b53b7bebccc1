/*
 * Holds typed references to the views of the chat settings layout so callers can use them without
 * repeated id lookups. Callers get an instance from inflate, which builds LayoutIds.chatSettings
 * and then delegates to bind, or by passing an already inflated root straight to bind. bind
 * resolves twenty-six child views one after another. It stops at the first view it cannot find and
 * throws with that view's resource name; otherwise it hands every reference to the private
 * constructor. All fields are final and set once, so a rebuilt view tree needs a new bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatSettingsBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed only through getRoot. bind obtains it by
   * casting the view it was given, so the layout's top element must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout thirdRow;

  /**
   * Looked up as a plain View with no cast, so any view class may carry this id in the layout.
   */
  public final View divider;

  public final LinearLayout fourthRow;

  public final LinearLayout fifthRow;

  public final LinearLayout sixthRow;

  public final TextView valueText;

  public final LinearLayout seventhRow;

  public final LinearLayout eighthRow;

  public final LinearLayout ninthRow;

  public final SwitchView toggleSwitch;

  public final TextView labelText;

  public final LinearLayout tenthRow;

  /**
   * Resolved through ViewIds.refreshLayout, an id without the chatSettings prefix that
   * ListPageBinding also looks up, so both layouts must keep a SmartRefreshLayout under that same
   * id.
   */
  public final SmartRefreshLayout refreshLayout;

  public final LinearLayout eleventhRow;

  public final TextView captionText;

  public final LinearLayout twelfthRow;

  public final SwitchView optionSwitch;

  public final TextView infoText;

  public final SwitchView firstSwitch;

  public final SwitchView secondSwitch;

  public final LinearLayout footerRow;

  public final RecyclerView recyclerView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the arguments are stored in the order bind passes them.
   */
  private ChatSettingsBinding(LinearLayout rootView, LinearLayout firstRow, LinearLayout secondRow,
      TextView titleText, TextView subtitleText, LinearLayout thirdRow, View divider,
      LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow, TextView valueText,
      LinearLayout seventhRow, LinearLayout eighthRow, LinearLayout ninthRow,
      SwitchView toggleSwitch, TextView labelText, LinearLayout tenthRow,
      SmartRefreshLayout refreshLayout, LinearLayout eleventhRow, TextView captionText,
      LinearLayout twelfthRow, SwitchView optionSwitch, TextView infoText,
      SwitchView firstSwitch, SwitchView secondSwitch, LinearLayout footerRow,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thirdRow = thirdRow;
    this.divider = divider;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.valueText = valueText;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.toggleSwitch = toggleSwitch;
    this.labelText = labelText;
    this.tenthRow = tenthRow;
    this.refreshLayout = refreshLayout;
    this.eleventhRow = eleventhRow;
    this.captionText = captionText;
    this.twelfthRow = twelfthRow;
    this.optionSwitch = optionSwitch;
    this.infoText = infoText;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.footerRow = footerRow;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which for inflate is the freshly
   * inflated layout root.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view tree that has already been inflated. Lookups go through
   * ViewBindings.findChildViewById, which searches below rootView. Each result is cast to the
   * declared type, so a view whose id matches but whose class does not raises ClassCastException
   * rather than the missing-view error.
   */
  public static ChatSettingsBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed. For example, if only the toggle switch is absent, lookups
    // succeed through ninthRow, id becomes chatSettingsToggleSwitch, the null check breaks out,
    // and the exception names that resource.
    missingId: {
      id = ViewIds.chatSettingsFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsSecondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsThirdRow;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsFourthRow;
      LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsFifthRow;
      LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsSixthRow;
      LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsValueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsSeventhRow;
      LinearLayout seventhRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventhRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsEighthRow;
      LinearLayout eighthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eighthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsNinthRow;
      LinearLayout ninthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ninthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsToggleSwitch;
      SwitchView toggleSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsLabelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsTenthRow;
      LinearLayout tenthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tenthRow == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsEleventhRow;
      LinearLayout eleventhRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eleventhRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsCaptionText;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsTwelfthRow;
      LinearLayout twelfthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (twelfthRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsOptionSwitch;
      SwitchView optionSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsInfoText;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsFirstSwitch;
      SwitchView firstSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsSecondSwitch;
      SwitchView secondSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsFooterRow;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ViewIds.chatSettingsRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ChatSettingsBinding((LinearLayout) rootView, firstRow, secondRow, titleText,
          subtitleText, thirdRow, divider, fourthRow, fifthRow, sixthRow, valueText, seventhRow,
          eighthRow, ninthRow, toggleSwitch, labelText, tenthRow, refreshLayout, eleventhRow,
          captionText, twelfthRow, optionSwitch, infoText, firstSwitch, secondSwitch, footerRow,
          recyclerView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix joined with that resource name; intern returns the canonical
    // copy of the prefix before concat builds the final string.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  public static ChatSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a given parent supplies layout
   * parameters while the call still returns the layout root itself rather than the parent;
   * attaching is then done by hand. When attachToParent is true the parent must be non-null, since
   * addView is called on it.
   */
  public static ChatSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chatSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been attached to the parent.
    return bind(root);
  }
}
