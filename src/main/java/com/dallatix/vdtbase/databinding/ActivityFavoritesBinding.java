/*
 * Declares the data-binding type for the favorites screen. It exposes a header include, a
 * RecyclerView, a ScrollView, a no-favorites title, and an add-favorites card with its container.
 * It defines no bindable variable, so callers work with the view fields directly. Every inflate
 * and bind overload resolves through ViewDataBinding with R.layout.activity_favorites, using
 * DataBindingUtil's default component unless one is given, and a concrete subclass assigns the
 * fields.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;

public abstract class ActivityFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final CardView addFavoritesButton;

  @NonNull
  public final ConstraintLayout addFavoritesContainer;

  @NonNull
  public final TextView noFavTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final HeaderContentBinding topbar;

  /**
   * Every field is final and set once here. topbar is the binding of an included header layout,
   * not a plain view.
   */
  protected ActivityFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addFavoritesButton, ConstraintLayout addFavoritesContainer, TextView noFavTitle,
      RecyclerView recyclerView, ScrollView scrollView, HeaderContentBinding topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFavoritesButton = addFavoritesButton;
    this.addFavoritesContainer = addFavoritesContainer;
    this.noFavTitle = noFavTitle;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topbar = topbar;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the root is attached depends on attachToRoot; with false, the parent only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFavoritesBinding>inflateInternal(inflater, R.layout.activity_favorites, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the inflated root is detached and gets no parent layout params.
    return ViewDataBinding.<ActivityFavoritesBinding>inflateInternal(inflater, R.layout.activity_favorites, null, false, component);
  }

  public static ActivityFavoritesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_favorites, so the returned binding is
    // of this type.
    return (ActivityFavoritesBinding)bind(component, view, R.layout.activity_favorites);
  }
}
