/*
 * Declares the data-binding type for the fullscreen discover layout: a close button brought in as
 * an included FabBinding, a SlideToRevealImage and the ConstraintLayout container. Every inflate
 * and bind overload goes through ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_discover_fullscreen. When no component is given, they pass DataBindingUtil's
 * default component. A concrete subclass such as ActivityDiscoverFullscreenBindingImpl fills the
 * fields.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

import it.marcomirisola.SlideToRevealImage;

public abstract class ActivityDiscoverFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final FabBinding btnClose;

  @NonNull
  public final SlideToRevealImage slideToReveal;

  @NonNull
  public final ConstraintLayout view;

  /**
   * _localFieldCount is the number of observed child fields handed to ViewDataBinding; the
   * subclass passes 1, for btnClose.
   */
  protected ActivityDiscoverFullscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FabBinding btnClose, SlideToRevealImage slideToReveal,
      ConstraintLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.slideToReveal = slideToReveal;
    this.view = view;
  }

  @NonNull
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both signatures share
    // one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverFullscreenBinding>inflateInternal(inflater, R.layout.activity_discover_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is inflated detached and gets no parent
    // layout params.
    return ViewDataBinding.<ActivityDiscoverFullscreenBinding>inflateInternal(inflater, R.layout.activity_discover_fullscreen, null, false, component);
  }

  public static ActivityDiscoverFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDiscoverFullscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_discover_fullscreen, so the returned
    // binding is of this type.
    return (ActivityDiscoverFullscreenBinding)bind(component, view, R.layout.activity_discover_fullscreen);
  }
}
