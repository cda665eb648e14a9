package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.support.ScratchView;

/**
 * Data binding for activity_scratch_fullscreen: the hidden image, the scratch view over it and two
 * included fab buttons (close and refresh).
 */
public abstract class ActivityScratchFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final FabBinding btnClose;

  @NonNull
  public final FabBinding btnRefresh;

  @NonNull
  public final ImageView hiddenImage;

  @NonNull
  public final ScratchView scratchView;

  protected ActivityScratchFullscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FabBinding btnClose, FabBinding btnRefresh, ImageView hiddenImage,
      ScratchView scratchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnRefresh = btnRefresh;
    this.hiddenImage = hiddenImage;
    this.scratchView = scratchView;
  }

  @NonNull
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScratchFullscreenBinding>inflateInternal(inflater, R.layout.activity_scratch_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScratchFullscreenBinding>inflateInternal(inflater, R.layout.activity_scratch_fullscreen, null, false, component);
  }

  public static ActivityScratchFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityScratchFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_scratch_fullscreen layout, whose root tag the mapper checks.
    return (ActivityScratchFullscreenBinding)bind(component, view, R.layout.activity_scratch_fullscreen);
  }
}
