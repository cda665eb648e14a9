/*
 * Declares the typed view holder for the item_playlist layout. It exposes the four views that have
 * ids and the PlaylistItemViewModel held in mItem, while a concrete subclass supplies setItem and
 * the binding logic. Every static inflate and bind method ends in inflateInternal or bind with the
 * item_playlist layout id, and the overloads that take no component fill in DataBindingUtil's
 * default component.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel;
import com.triggertrap.seekarc.SeekArc;

public abstract class ItemPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circularImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final SeekArc seekArc;

  @Bindable
  protected PlaylistItemViewModel mItem;

  protected ItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circularImageView, FrameLayout frameLayout, TextView lblTitle, SeekArc seekArc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView = circularImageView;
    this.frameLayout = frameLayout;
    this.lblTitle = lblTitle;
    this.seekArc = seekArc;
  }

  public abstract void setItem(@Nullable PlaylistItemViewModel item);

  @Nullable
  public PlaylistItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so the new view is added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view has no layout
    // parent yet.
    return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, null, false, component);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one, looking it up by the
    // item_playlist layout id.
    return (ItemPlaylistBinding)bind(component, view, R.layout.item_playlist);
  }
}
