package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;

/**
 * Data binding for bottom_path_sheet, the bottom sheet with the POI or track list. bottomSheet is
 * the layout root; hosts place it directly under a CoordinatorLayout.
 */
public abstract class BottomPathSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout btnOpenClose;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  protected BottomPathSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, FrameLayout btnOpenClose, ImageView imgIndicator,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnOpenClose = btnOpenClose;
    this.imgIndicator = imgIndicator;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BottomPathSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomPathSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomPathSheetBinding>inflateInternal(inflater, R.layout.bottom_path_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static BottomPathSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomPathSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomPathSheetBinding>inflateInternal(inflater, R.layout.bottom_path_sheet, null, false, component);
  }

  public static BottomPathSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BottomPathSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated bottom_path_sheet layout, whose root tag the mapper checks.
    return (BottomPathSheetBinding)bind(component, view, R.layout.bottom_path_sheet);
  }
}
