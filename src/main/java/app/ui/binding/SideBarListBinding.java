/*
 * Binds a LinearLayout-rooted layout containing a letter text, a side-bar tips view, a side bar
 * and two RecyclerViews, and exposes them as final fields. inflate creates the tree and delegates
 * to bind. bind resolves each child by id in a fixed order and throws NullPointerException naming
 * the first id it cannot find. Only a fully resolved set of views reaches the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;

public final class SideBarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView letterText;

  @NonNull
  public final QuickSideBarTipsView sideBarTips;

  @NonNull
  public final QuickSideBarView sideBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView headerList;

  private SideBarListBinding(@NonNull LinearLayout rootView, @NonNull TextView letterText,
      @NonNull QuickSideBarTipsView sideBarTips, @NonNull QuickSideBarView sideBar,
      @NonNull RecyclerView itemList, @NonNull RecyclerView headerList) {
    this.rootView = rootView;
    this.letterText = letterText;
    this.sideBarTips = sideBarTips;
    this.sideBar = sideBar;
    this.itemList = itemList;
    this.headerList = headerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the explicit addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(StringIds.stringLowerM, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error after the block names the exact view that
    // failed; e.g. a missing ViewIds.sideBar leaves id at that value.
    missingId: {
      id = ViewIds.letterText;
      TextView letterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (letterText == null) {
        break missingId;
      }

      // The side-bar views are cast to their own view types; a view of another class under these
      // ids throws ClassCastException rather than taking the missing-id path.
      id = ViewIds.sideBarTips;
      QuickSideBarTipsView sideBarTips = (QuickSideBarTipsView) ViewBindings.findChildViewById(rootView, id);
      if (sideBarTips == null) {
        break missingId;
      }

      id = ViewIds.sideBar;
      QuickSideBarView sideBar = (QuickSideBarView) ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      // itemList is filled from ViewIds.recyclerView, while headerList below uses
      // ViewIds.headerList.
      id = ViewIds.recyclerView;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.headerList;
      RecyclerView headerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      // All five views were found at this point; rootView must be a LinearLayout for the cast to
      // succeed.
      return new SideBarListBinding((LinearLayout) rootView, letterText, sideBarTips, sideBar,
          itemList, headerList);
    }
    // Message is a decoded prefix followed by the resource name of the missing id.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(resourceName));
  }
}
