/*
 * Declares the typed view holder for the item_poi layout. It exposes seven views with ids,
 * including a guideline and a card, together with the PoiItemViewModel held in mItem. A concrete
 * subclass implements setItem and the binding step, while this class supplies getItem and the
 * static factories. Each inflate or bind overload either passes DataBindingUtil's default
 * component on or hands the item_poi layout id to inflateInternal or bind.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PoiItemViewModel;

public abstract class ItemPoiBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final CardView imgCard;

  @NonNull
  public final ImageView imgIndexLabel;

  @NonNull
  public final ImageView imgPrimary;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final TextView lblTitle;

  @Bindable
  protected PoiItemViewModel mItem;

  /**
   * The views arrive already located by the subclass, which casts each slot of its bindings array
   * to the matching parameter type, so this parameter order fixes which slot feeds which field.
   */
  protected ItemPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView imgArrow, CardView imgCard, ImageView imgIndexLabel,
      ImageView imgPrimary, TextView lblHeader, TextView lblTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imgArrow = imgArrow;
    this.imgCard = imgCard;
    this.imgIndexLabel = imgIndexLabel;
    this.imgPrimary = imgPrimary;
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
  }

  public abstract void setItem(@Nullable PoiItemViewModel item);

  @Nullable
  public PoiItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemPoiBinding>inflateInternal(inflater, R.layout.item_poi, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPoiBinding>inflateInternal(inflater, R.layout.item_poi, null, false, component);
  }

  @NonNull
  public static ItemPoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPoiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating one; the cast narrows the library's return type
    // to this class.
    return (ItemPoiBinding)bind(component, view, R.layout.item_poi);
  }
}
