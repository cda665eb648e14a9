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
 * Data binding for extra_custom_content. No code uses it, so it declares no views and no variables.
 */
public abstract class ExtraCustomContentBinding extends ViewDataBinding {
  protected ExtraCustomContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExtraCustomContentBinding>inflateInternal(inflater, R.layout.extra_custom_content, root, attachToRoot, component);
  }

  @NonNull
  public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExtraCustomContentBinding>inflateInternal(inflater, R.layout.extra_custom_content, null, false, component);
  }

  public static ExtraCustomContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ExtraCustomContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated extra_custom_content layout, whose root tag the mapper checks.
    return (ExtraCustomContentBinding)bind(component, view, R.layout.extra_custom_content);
  }
}
