package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

/**
 * Data binding for item_main_secondary, one row of a secondary category.
 */
public abstract class ItemMainSecondaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblTitle;

  @Bindable
  protected MainItemViewModel mItem;

  protected ItemMainSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblHeader, TextView lblTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
  }

  public abstract void setItem(@Nullable MainItemViewModel item);

  @Nullable
  public MainItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMainSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMainSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainSecondaryBinding>inflateInternal(inflater, R.layout.item_main_secondary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMainSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainSecondaryBinding>inflateInternal(inflater, R.layout.item_main_secondary, null, false, component);
  }

  public static ItemMainSecondaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMainSecondaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_main_secondary layout, whose root tag the mapper checks.
    return (ItemMainSecondaryBinding)bind(component, view, R.layout.item_main_secondary);
  }
}
