package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.vdtbase.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Data binding for activity_gallery_fullscreen: the full-screen image pager, its indicator and the
 * included close button. There are no bindable variables.
 */
public abstract class ActivityGalleryFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final FabBinding btnClose;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager vpPager;

  protected ActivityGalleryFullscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FabBinding btnClose, CircleIndicator indicator, ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.indicator = indicator;
    this.vpPager = vpPager;
  }

  @NonNull
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryFullscreenBinding>inflateInternal(inflater, R.layout.activity_gallery_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryFullscreenBinding>inflateInternal(inflater, R.layout.activity_gallery_fullscreen, null, false, component);
  }

  public static ActivityGalleryFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGalleryFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_gallery_fullscreen layout, whose root tag the mapper checks.
    return (ActivityGalleryFullscreenBinding)bind(component, view, R.layout.activity_gallery_fullscreen);
  }
}
