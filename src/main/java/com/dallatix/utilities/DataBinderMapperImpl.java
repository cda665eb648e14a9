package com.dallatix.utilities;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the utilities module. The module has no data-bound layouts of its own (its
 * DataBindingAdapter inflates the app's layouts, which the app's mapper binds), so every layout
 * lookup misses and returns null or 0. It only knows the names of its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * No layout belongs to this module, so null tells the caller to ask the next mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * No root tag names a layout of this module, so every tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Maps a BR id back to its property name, or to null when the id is not listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Like any module that uses data binding, this one depends on the runtime library's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The same ids as BR.java: 0 to 7 with no gaps, so the capacity of 8 holds them all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is "_all"; the names at 1 to 7 follow in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "backgroundColor");
      sKeys.put(2, "item");
      sKeys.put(3, "setFitsSystemWindows");
      sKeys.put(4, "srcBackground");
      sKeys.put(5, "srcIcon");
      sKeys.put(6, "subtitle");
      sKeys.put(7, "title");
    }
  }
}
