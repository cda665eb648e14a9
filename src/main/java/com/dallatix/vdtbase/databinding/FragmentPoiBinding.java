package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PoiViewModel;

import me.relex.circleindicator.CircleIndicator;

/**
 * Data binding for fragment_poi, one POI page: its image pager and indicator, the extra-output
 * button and the container the output menu is added to.
 */
public abstract class FragmentPoiBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAnimateMenu;

  @NonNull
  public final FrameLayout fabContainer;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager vpPager;

  @Bindable
  protected PoiViewModel mItem;

  protected FragmentPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAnimateMenu, FrameLayout fabContainer, CircleIndicator indicator,
      ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnimateMenu = btnAnimateMenu;
    this.fabContainer = fabContainer;
    this.indicator = indicator;
    this.vpPager = vpPager;
  }

  public abstract void setItem(@Nullable PoiViewModel item);

  @Nullable
  public PoiViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPoiBinding>inflateInternal(inflater, R.layout.fragment_poi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPoiBinding>inflateInternal(inflater, R.layout.fragment_poi, null, false, component);
  }

  public static FragmentPoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPoiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_poi layout, whose root tag the mapper checks.
    return (FragmentPoiBinding)bind(component, view, R.layout.fragment_poi);
  }
}
