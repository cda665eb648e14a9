/*
 * Declares the typed view fields and the bindable item for the activity_path layout, and leaves
 * setItem and the view updates to a subclass. The static inflate and bind overloads all go through
 * ViewDataBinding, using either the default binding component or one the caller passes. Each
 * returns the binding for R.layout.activity_path.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel;

public abstract class ActivityPathBinding extends ViewDataBinding {
  @NonNull
  public final BottomPathSheetBinding bottomPathSheet;

  @NonNull
  public final ImageButton btnQrCode;

  @NonNull
  public final LinearLayout floorContainer;

  @NonNull
  public final HorizontalScrollView floorsScrollView;

  @NonNull
  public final RelativeLayout mapArea;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Binding of the included header layout; ActivityPathBindingImpl copies the item's title and
   * subtitle into it.
   */
  @NonNull
  public final HeaderContentBinding topbar;

  /**
   * Holds the last model passed to setItem, or null before the first call; getItem returns it as
   * is.
   */
  @Bindable
  protected PathActivityViewModel mItem;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, and it is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivityPathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomPathSheetBinding bottomPathSheet, ImageButton btnQrCode, LinearLayout floorContainer,
      HorizontalScrollView floorsScrollView, RelativeLayout mapArea, FrameLayout mapContainer,
      HeaderContentBinding topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPathSheet = bottomPathSheet;
    this.btnQrCode = btnQrCode;
    this.floorContainer = floorContainer;
    this.floorsScrollView = floorsScrollView;
    this.mapArea = mapArea;
    this.mapContainer = mapContainer;
    this.topbar = topbar;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, rather than
   * updating views right away.
   */
  public abstract void setItem(@Nullable PathActivityViewModel item);

  @Nullable
  public PathActivityViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, so callers without a custom component
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPathBinding>inflateInternal(inflater, R.layout.activity_path, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root to a view hierarchy
    // itself.
    return ViewDataBinding.<ActivityPathBinding>inflateInternal(inflater, R.layout.activity_path, null, false, component);
  }

  public static ActivityPathBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPathBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to build for the view; the result is cast
    // back to this type.
    return (ActivityPathBinding)bind(component, view, R.layout.activity_path);
  }
}
