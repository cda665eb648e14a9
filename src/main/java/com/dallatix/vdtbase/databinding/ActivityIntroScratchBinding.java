package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.support.ScratchView;
import com.dallatix.vdtbase.dataprovider.ScratchViewModel;

/**
 * Data binding for activity_intro_scratch: the scratch preview with its buttons. The item supplies
 * the title and description texts.
 */
public abstract class ActivityIntroScratchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageView hiddenImage;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final ScratchView scratchView;

  @Bindable
  protected ScratchViewModel mItem;

  protected ActivityIntroScratchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton fullscreenButton, ImageView hiddenImage, ImageButton refresh,
      ScratchView scratchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fullscreenButton = fullscreenButton;
    this.hiddenImage = hiddenImage;
    this.refresh = refresh;
    this.scratchView = scratchView;
  }

  public abstract void setItem(@Nullable ScratchViewModel item);

  @Nullable
  public ScratchViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroScratchBinding>inflateInternal(inflater, R.layout.activity_intro_scratch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroScratchBinding>inflateInternal(inflater, R.layout.activity_intro_scratch, null, false, component);
  }

  public static ActivityIntroScratchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityIntroScratchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_intro_scratch layout, whose root tag the mapper checks.
    return (ActivityIntroScratchBinding)bind(component, view, R.layout.activity_intro_scratch);
  }
}
