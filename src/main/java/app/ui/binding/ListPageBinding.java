/*
 * Gives typed access to the seven child views of the list page layout, including a pull-to-refresh
 * container and a switch. inflate produces the view tree from LayoutIds.listPage and always hands
 * its root to bind; bind can also wrap a root inflated elsewhere. Lookups run in a fixed order,
 * and the first missing view ends the process with an exception carrying its resource name. A
 * returned binding therefore has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPageBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Stored as a plain View; bind does not cast it, so its class in the layout can change without
   * touching this binding.
   */
  public final View spacer;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  public final LinearLayout fourthRow;

  /**
   * Found under the shared ViewIds.refreshLayout id, which ChatSettingsBinding also uses.
   */
  public final SmartRefreshLayout refreshLayout;

  public final SwitchView toggleSwitch;

  private ListPageBinding(LinearLayout rootView, View spacer, LinearLayout firstRow,
      LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow,
      SmartRefreshLayout refreshLayout, SwitchView toggleSwitch) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.refreshLayout = refreshLayout;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup starts with spacer and ends with toggleSwitch. If spacer and toggleSwitch are both
   * missing, the first check breaks out and the error names only the spacer id.
   */
  public static ListPageBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.listPageSpacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.listPageFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.listPageSecondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.listPageThirdRow;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ViewIds.listPageFourthRow;
      LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      // Unlike the other lookups here, this id has no listPage prefix.
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.listPageToggleSwitch;
      SwitchView toggleSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new ListPageBinding((LinearLayout) rootView, spacer, firstRow, secondRow, thirdRow,
          fourthRow, refreshLayout, toggleSwitch);
    }
    // id still holds the value set just before the failed lookup, which is why it is declared
    // outside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  public static ListPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view equal to the layout root, which bind
   * and getRoot depend on. A true attachToParent requires a non-null parent.
   */
  public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
