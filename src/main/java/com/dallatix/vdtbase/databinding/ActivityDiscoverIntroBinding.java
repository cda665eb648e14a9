package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel;

import it.marcomirisola.SlideToRevealImage;

/**
 * Data binding for activity_discover_intro: the slide-to-reveal preview with its back and full-
 * screen buttons. The item supplies the title and description.
 */
public abstract class ActivityDiscoverIntroBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final SlideToRevealImage slideToReveal;

  @NonNull
  public final CardView sliderContainer;

  @NonNull
  public final RelativeLayout topContainer;

  @Bindable
  protected DiscoverViewModel mItem;

  protected ActivityDiscoverIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton fullscreenButton, SlideToRevealImage slideToReveal,
      CardView sliderContainer, RelativeLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fullscreenButton = fullscreenButton;
    this.slideToReveal = slideToReveal;
    this.sliderContainer = sliderContainer;
    this.topContainer = topContainer;
  }

  public abstract void setItem(@Nullable DiscoverViewModel item);

  @Nullable
  public DiscoverViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverIntroBinding>inflateInternal(inflater, R.layout.activity_discover_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverIntroBinding>inflateInternal(inflater, R.layout.activity_discover_intro, null, false, component);
  }

  public static ActivityDiscoverIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDiscoverIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_discover_intro layout, whose root tag the mapper checks.
    return (ActivityDiscoverIntroBinding)bind(component, view, R.layout.activity_discover_intro);
  }
}
