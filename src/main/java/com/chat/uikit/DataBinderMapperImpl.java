/*
 * Maps layout IDs to generated data-binding classes. The static layoutIds table turns a layout ID
 * into a local index of 1 or 2. getDataBinder uses that index and the view's tag to build
 * ChatFragmentBinding or ChatBinding. LayoutIds maps tag strings back to layout IDs, BrIdNames
 * maps binding-variable IDs to names, and collectDependencies adds the base-adapters mapper.
 */
package com.chat.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ChatBinding;
import app.ui.binding.ChatFragmentBinding;

import app.res.ids2.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means an
   * unregistered layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(StringIds.chatFragment, 1);
    layoutIds.put(StringIds.chat, 2);
  }

  private abstract static class BrIdNames {
    static final SparseArray namesByBrId = new SparseArray(1);

    static {
      namesByBrId.put(0, apkmanager.stringen.v1.StringDecoder.decode(""
      ).intern());
    }
  }

  private abstract static class LayoutIds {
    static final HashMap layoutIdsByName = new HashMap(2);

    static {
      final Integer id0 = StringIds.chatFragment;
      layoutIdsByName.put(apkmanager.stringen.v1.StringDecoder.decode(""
      ).intern(), id0);
      final Integer id1 = StringIds.chat;
      layoutIdsByName.put(apkmanager.stringen.v1.StringDecoder.decode(""
      ).intern(), id1);
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID not put in namesByBrId.
    return (String) BrIdNames.namesByBrId.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unregistered layout ID yields 0, fails the check below and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException(apkmanager.stringen.v1.StringDecoder.decode(""
        ).intern());
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal the expected string exactly; any other tag throws with the tag
          // appended to the message.
          if(apkmanager.stringen.v1.StringDecoder.decode(""
          ).intern().equals(tag)) {
            return new ChatFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(apkmanager.stringen.v1.StringDecoder.decode(""
          ).intern() + tag);
        }
        case  2: {
          if(apkmanager.stringen.v1.StringDecoder.decode(""
          ).intern().equals(tag)) {
            return new ChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(apkmanager.stringen.v1.StringDecoder.decode(""
          ).intern() + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Even a registered ID returns null here once the first view's tag is checked, because no case
    // builds a binding from several root views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(apkmanager.stringen.v1.StringDecoder.decode(""
        ).intern());
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same "not found" value that layoutIds uses.
    final Integer tmpVal = (Integer) LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
