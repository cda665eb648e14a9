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
import com.dallatix.vdtbase.dataprovider.BlockSheet;

/**
 * Data binding for item_extra_other, one text block of the credits screen.
 */
public abstract class ItemExtraOtherBinding extends ViewDataBinding {
  @Bindable
  protected BlockSheet mItem;

  protected ItemExtraOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable BlockSheet item);

  @Nullable
  public BlockSheet getItem() {
    return mItem;
  }

  @NonNull
  public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExtraOtherBinding>inflateInternal(inflater, R.layout.item_extra_other, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExtraOtherBinding>inflateInternal(inflater, R.layout.item_extra_other, null, false, component);
  }

  public static ItemExtraOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemExtraOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_extra_other layout, whose root tag the mapper checks.
    return (ItemExtraOtherBinding)bind(component, view, R.layout.item_extra_other);
  }
}
