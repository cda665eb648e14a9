package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel;

/**
 * Data binding for item_panoramas, one card of the secondary list. It has no view fields; the Impl
 * shows the item image and title.
 */
public abstract class ItemPanoramasBinding extends ViewDataBinding {
  @Bindable
  protected SecondaryItemViewModel mItem;

  protected ItemPanoramasBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable SecondaryItemViewModel item);

  @Nullable
  public SecondaryItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPanoramasBinding>inflateInternal(inflater, R.layout.item_panoramas, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPanoramasBinding>inflateInternal(inflater, R.layout.item_panoramas, null, false, component);
  }

  public static ItemPanoramasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPanoramasBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_panoramas layout, whose root tag the mapper checks.
    return (ItemPanoramasBinding)bind(component, view, R.layout.item_panoramas);
  }
}
