/*
 * Declares the data-binding type for the extra path screen: an included header binding, two
 * RecyclerViews for highlights and other entries, and a bindable ExtraPathViewModel variable. The
 * inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_extra. When no component is passed, they supply DataBindingUtil's default
 * component. setItem is left to the concrete subclass, which stores the model in mItem and
 * schedules a rebind.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.ExtraPathViewModel;

public abstract class ActivityExtraBinding extends ViewDataBinding {
  @NonNull
  public final ExtraHeaderContentBinding extraHeaderContent;

  @NonNull
  public final RecyclerView rvHighlights;

  @NonNull
  public final RecyclerView rvOther;

  /**
   * Written only by the subclass's setItem and null until an item is set; getItem returns this
   * field directly.
   */
  @Bindable
  protected ExtraPathViewModel mItem;

  /**
   * extraHeaderContent is the binding of an included layout, not a plain view.
   */
  protected ActivityExtraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtraHeaderContentBinding extraHeaderContent, RecyclerView rvHighlights,
      RecyclerView rvOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraHeaderContent = extraHeaderContent;
    this.rvHighlights = rvHighlights;
    this.rvOther = rvOther;
  }

  public abstract void setItem(@Nullable ExtraPathViewModel item);

  @Nullable
  public ExtraPathViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both signatures share
    // one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExtraBinding>inflateInternal(inflater, R.layout.activity_extra, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root is inflated detached.
    return ViewDataBinding.<ActivityExtraBinding>inflateInternal(inflater, R.layout.activity_extra, null, false, component);
  }

  public static ActivityExtraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityExtraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_extra, so the returned binding is of
    // this type.
    return (ActivityExtraBinding)bind(component, view, R.layout.activity_extra);
  }
}
