package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.AlertViewModel;

/**
 * Data binding for fragment_alert. The item supplies the texts, colours and images of the alert
 * box, and its buttons are added to alertButtonsContainer.
 */
public abstract class FragmentAlertBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertButtonsContainer;

  @Bindable
  protected AlertViewModel mItem;

  protected FragmentAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertButtonsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertButtonsContainer = alertButtonsContainer;
  }

  public abstract void setItem(@Nullable AlertViewModel item);

  @Nullable
  public AlertViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertBinding>inflateInternal(inflater, R.layout.fragment_alert, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertBinding>inflateInternal(inflater, R.layout.fragment_alert, null, false, component);
  }

  public static FragmentAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_alert layout, whose root tag the mapper checks.
    return (FragmentAlertBinding)bind(component, view, R.layout.fragment_alert);
  }
}
