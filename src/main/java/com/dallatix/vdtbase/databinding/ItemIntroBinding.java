/*
 * Holds the typed views of the item_intro layout and its one bindable variable, an
 * IntroItemViewModel. The static inflate and bind methods have the data binding library build the
 * concrete binding, which walks the layout and passes the found views to the constructor in a
 * fixed order. Callers then hand a view model to setItem, which the subclass stores in mItem and
 * turns into a pending rebind. getItem just reads that field back.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ItemIntroBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final PlayerView videoView;

  /**
   * The current view model. It is null until setItem is called, and null again if null is passed;
   * the subclass reads it when it applies bindings.
   */
  @Bindable
  protected IntroItemViewModel mItem;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the binding tracks; ItemIntroBindingImpl passes zero.
   */
  protected ItemIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnFullscreen, CheckBox checkbox, LinearLayout gallery, Button startButton,
      TextView text, TextView title, CardView videoContainer, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullscreen = btnFullscreen;
    this.checkbox = checkbox;
    this.gallery = gallery;
    this.startButton = startButton;
    this.text = text;
    this.title = title;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  public abstract void setItem(@Nullable IntroItemViewModel item);

  @Nullable
  public IntroItemViewModel getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * with false and a non-null root, root only supplies layout parameters.
   */
  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument goes straight to the library, while the non-deprecated overloads supply
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemIntroBinding)ViewDataBinding.<ItemIntroBinding>inflateInternal(inflater, R.layout.item_intro, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemIntroBinding)ViewDataBinding.<ItemIntroBinding>inflateInternal(inflater, R.layout.item_intro, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the view must be the root of an item_intro layout for
   * the library to build this binding.
   */
  @NonNull
  public static ItemIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIntroBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIntroBinding)bind(component, view, R.layout.item_intro);
  }
}
