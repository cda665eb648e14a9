package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dallatix.vdtbase.R;

/**
 * Data binding for fragment_qr: the camera preview, the square scan area, the loading spinner and
 * the included close button.
 */
public abstract class FragmentQrBinding extends ViewDataBinding {
  @NonNull
  public final FabBinding btnClose;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final ProgressBar spinner;

  protected FragmentQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FabBinding btnClose, View invisibleView, CodeScannerView scannerView, ProgressBar spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.invisibleView = invisibleView;
    this.scannerView = scannerView;
    this.spinner = spinner;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrBinding>inflateInternal(inflater, R.layout.fragment_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrBinding>inflateInternal(inflater, R.layout.fragment_qr, null, false, component);
  }

  public static FragmentQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_qr layout, whose root tag the mapper checks.
    return (FragmentQrBinding)bind(component, view, R.layout.fragment_qr);
  }
}
