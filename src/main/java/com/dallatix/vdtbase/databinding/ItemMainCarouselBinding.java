/*
 * Holds the typed views of the item_main_carousel layout, including a ViewPager2 and a guideline,
 * and its bindable CategoryPathViewModel. The static inflate and bind overloads hand
 * R.layout.item_main_carousel to the data binding library. The library builds the concrete binding
 * and passes the located views into the constructor. The model is supplied through setItem, stored
 * in mItem and read back by getItem.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.CategoryPathViewModel;

public abstract class ItemMainCarouselBinding extends ViewDataBinding {

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblTitle;

  /**
   * The pager is only exposed here; this class sets no adapter or pages on it.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Null until setItem is called.
   */
  @Bindable
  protected CategoryPathViewModel mItem;

  /**
   * The views are assigned once to final fields, so they stay the same for the binding's lifetime.
   */
  protected ItemMainCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryTitle, Guideline guideline2, TextView lblDescription, TextView lblHeader,
      TextView lblTitle, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
    this.guideline2 = guideline2;
    this.lblDescription = lblDescription;
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
    this.viewpager = viewpager;
  }

  public abstract void setItem(@Nullable CategoryPathViewModel item);

  @Nullable
  public CategoryPathViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMainCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is handed straight to the library; the non-deprecated overloads supply
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static ItemMainCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMainCarouselBinding)ViewDataBinding.<ItemMainCarouselBinding>inflateInternal(inflater, R.layout.item_main_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always passes a null parent and false for attachToRoot, so the caller attaches the root view.
   */
  @NonNull
  @Deprecated
  public static ItemMainCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMainCarouselBinding)ViewDataBinding.<ItemMainCarouselBinding>inflateInternal(inflater, R.layout.item_main_carousel, null, false, component);
  }

  @NonNull
  public static ItemMainCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated item_main_carousel layout for the returned binding to
   * match this type.
   */
  @NonNull
  @Deprecated
  public static ItemMainCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainCarouselBinding)bind(component, view, R.layout.item_main_carousel);
  }
}
