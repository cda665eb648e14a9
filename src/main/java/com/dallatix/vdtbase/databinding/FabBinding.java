package com.dallatix.vdtbase.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Data binding for fab, a round button included by the full-screen screens. Hosts set its icon
 * through srcIcon and tint button's background.
 */
public abstract class FabBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton button;

  @Bindable
  protected Drawable mSrcIcon;

  protected FabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setSrcIcon(@Nullable Drawable srcIcon);

  @Nullable
  public Drawable getSrcIcon() {
    return mSrcIcon;
  }

  @NonNull
  public static FabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FabBinding>inflateInternal(inflater, R.layout.fab, root, attachToRoot, component);
  }

  @NonNull
  public static FabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FabBinding>inflateInternal(inflater, R.layout.fab, null, false, component);
  }

  public static FabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fab layout, whose root tag the mapper checks.
    return (FabBinding)bind(component, view, R.layout.fab);
  }
}
