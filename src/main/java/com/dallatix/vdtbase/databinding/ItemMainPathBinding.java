package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

/**
 * Data binding for item_main_path, one path card of a category row. lblTitle sits in textContainer
 * below the card.
 */
public abstract class ItemMainPathBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final CardView pathCard;

  @NonNull
  public final LinearLayout textContainer;

  @Bindable
  protected MainItemViewModel mItem;

  protected ItemMainPathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblHeader, TextView lblTitle, CardView pathCard, LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
    this.pathCard = pathCard;
    this.textContainer = textContainer;
  }

  public abstract void setItem(@Nullable MainItemViewModel item);

  @Nullable
  public MainItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMainPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMainPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPathBinding>inflateInternal(inflater, R.layout.item_main_path, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMainPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPathBinding>inflateInternal(inflater, R.layout.item_main_path, null, false, component);
  }

  public static ItemMainPathBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMainPathBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_main_path layout, whose root tag the mapper checks.
    return (ItemMainPathBinding)bind(component, view, R.layout.item_main_path);
  }
}
