package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Data binding for bottom_reward_sheet. No code uses it, so it declares no views and no variables.
 */
public abstract class BottomRewardSheetBinding extends ViewDataBinding {
  protected BottomRewardSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomRewardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomRewardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomRewardSheetBinding>inflateInternal(inflater, R.layout.bottom_reward_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static BottomRewardSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomRewardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomRewardSheetBinding>inflateInternal(inflater, R.layout.bottom_reward_sheet, null, false, component);
  }

  public static BottomRewardSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BottomRewardSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated bottom_reward_sheet layout, whose root tag the mapper checks.
    return (BottomRewardSheetBinding)bind(component, view, R.layout.bottom_reward_sheet);
  }
}
