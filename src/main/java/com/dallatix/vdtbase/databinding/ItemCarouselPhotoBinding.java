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
import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

/**
 * Data binding for item_carousel_photo, one page of a category carousel. The root fills the
 * ViewPager2 page.
 */
public abstract class ItemCarouselPhotoBinding extends ViewDataBinding {
  @Bindable
  protected MainItemViewModel mItem;

  protected ItemCarouselPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MainItemViewModel item);

  @Nullable
  public MainItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCarouselPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCarouselPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarouselPhotoBinding>inflateInternal(inflater, R.layout.item_carousel_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarouselPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCarouselPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarouselPhotoBinding>inflateInternal(inflater, R.layout.item_carousel_photo, null, false, component);
  }

  public static ItemCarouselPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCarouselPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_carousel_photo layout, whose root tag the mapper checks.
    return (ItemCarouselPhotoBinding)bind(component, view, R.layout.item_carousel_photo);
  }
}
