/*
 * Holds the typed views of the item_main_boxed layout and its bindable MainItemViewModel. The
 * static inflate and bind methods let the data binding library build the concrete binding, which
 * passes the located views into the constructor. setItem, implemented by the subclass, stores the
 * model in mItem and schedules a rebind; getItem reads it back.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

public abstract class ItemMainBoxedBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblTitle;

  /**
   * The subclass passes slot 0 here, so this container is the layout root, the same view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout pathContainer;

  /**
   * Null until setItem is called; the subclass reads it when it applies bindings.
   */
  @Bindable
  protected MainItemViewModel mItem;

  protected ItemMainBoxedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageContainer, TextView lblDescription, TextView lblHeader, TextView lblTitle,
      ConstraintLayout pathContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.lblDescription = lblDescription;
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
    this.pathContainer = pathContainer;
  }

  public abstract void setItem(@Nullable MainItemViewModel item);

  @Nullable
  public MainItemViewModel getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false and a non-null root, root supplies only layout parameters.
   */
  @NonNull
  public static ItemMainBoxedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed straight to the library; the non-deprecated overloads pass the default
   * component instead.
   */
  @NonNull
  @Deprecated
  public static ItemMainBoxedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMainBoxedBinding)ViewDataBinding.<ItemMainBoxedBinding>inflateInternal(inflater, R.layout.item_main_boxed, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the caller to attach the returned root.
   */
  @NonNull
  public static ItemMainBoxedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainBoxedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMainBoxedBinding)ViewDataBinding.<ItemMainBoxedBinding>inflateInternal(inflater, R.layout.item_main_boxed, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_main_boxed layout.
   */
  @NonNull
  public static ItemMainBoxedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainBoxedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainBoxedBinding)bind(component, view, R.layout.item_main_boxed);
  }
}
