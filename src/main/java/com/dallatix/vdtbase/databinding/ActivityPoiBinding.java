/*
 * Holds typed fields for the activity_poi views, plus the bindable PoiActivityViewModel. These
 * views include the media controls, a pager with a circle indicator, a favorite button and the
 * bottom POI sheet. The subclass implements setItem and applies the model to the views. The static
 * inflate and bind overloads create the binding for R.layout.activity_poi through ViewDataBinding,
 * using the default component or one the caller gives.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.utilities.HackyViewPager;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PoiActivityViewModel;

import me.relex.circleindicator.CircleIndicator;

public abstract class ActivityPoiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * ActivityPoiBindingImpl builds this from a mapped view and passes null when no view with that
   * ID is found.
   */
  @NonNull
  public final BottomPoiSheetBinding bottomPoiSheet;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnIsFavorite;

  @NonNull
  public final FrameLayout btnIsFavoriteContainer;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final View opaqueView;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final HackyViewPager vpPager;

  /**
   * The model last passed to setItem. When it is null, the subclass passes false to the row's
   * visibility helper.
   */
  @Bindable
  protected PoiActivityViewModel mItem;

  /**
   * _localFieldCount is passed on as is; ActivityPoiBindingImpl passes 0 because it observes no
   * child fields.
   */
  protected ActivityPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, BottomPoiSheetBinding bottomPoiSheet, ImageButton btnBack,
      AppCompatImageButton btnIsFavorite, FrameLayout btnIsFavoriteContainer, ImageButton btnNext,
      ImageButton btnPlayPause, ImageButton btnPrevious, CircleIndicator indicator, View opaqueView,
      LinearLayout playerLayout, RelativeLayout relativeLayout, SeekBar seekbar,
      HackyViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomPoiSheet = bottomPoiSheet;
    this.btnBack = btnBack;
    this.btnIsFavorite = btnIsFavorite;
    this.btnIsFavoriteContainer = btnIsFavoriteContainer;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.indicator = indicator;
    this.opaqueView = opaqueView;
    this.playerLayout = playerLayout;
    this.relativeLayout = relativeLayout;
    this.seekbar = seekbar;
    this.vpPager = vpPager;
  }

  public abstract void setItem(@Nullable PoiActivityViewModel item);

  @Nullable
  public PoiActivityViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below lets callers supply their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPoiBinding>inflateInternal(inflater, R.layout.activity_poi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view has no parent and is not attached, so the caller must place the returned root.
    return ViewDataBinding.<ActivityPoiBinding>inflateInternal(inflater, R.layout.activity_poi, null, false, component);
  }

  public static ActivityPoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPoiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to build; the result is cast to this type.
    return (ActivityPoiBinding)bind(component, view, R.layout.activity_poi);
  }
}
