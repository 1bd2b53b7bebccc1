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

import y1.a_2;
import y1.b_2;

public final class ListPageBinding implements a_2 {
  private final LinearLayout rootView;

  public final View spacer;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  public final LinearLayout fourthRow;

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

  public static ListPageBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.listPageSpacer;
      View spacer = b_2.a(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.listPageFirstRow;
      LinearLayout firstRow = (LinearLayout) b_2.a(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.listPageSecondRow;
      LinearLayout secondRow = (LinearLayout) b_2.a(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.listPageThirdRow;
      LinearLayout thirdRow = (LinearLayout) b_2.a(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ViewIds.listPageFourthRow;
      LinearLayout fourthRow = (LinearLayout) b_2.a(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) b_2.a(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.listPageToggleSwitch;
      SwitchView toggleSwitch = (SwitchView) b_2.a(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new ListPageBinding((LinearLayout) rootView, spacer, firstRow, secondRow, thirdRow,
          fourthRow, refreshLayout, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }

  public static ListPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
