package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.RewardItemViewModel;

/**
 * Data binding for activity_reward: the reward image, the header include and the text box. The item
 * supplies the path name (header title), the reward name and its description.
 */
public abstract class ActivityRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final LinearLayout rewardTextBox;

  @NonNull
  public final HeaderContentBinding topbar;

  @Bindable
  protected RewardItemViewModel mItem;

  protected ActivityRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rewardImage, LinearLayout rewardTextBox, HeaderContentBinding topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardImage = rewardImage;
    this.rewardTextBox = rewardTextBox;
    this.topbar = topbar;
  }

  public abstract void setItem(@Nullable RewardItemViewModel item);

  @Nullable
  public RewardItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRewardBinding>inflateInternal(inflater, R.layout.activity_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRewardBinding>inflateInternal(inflater, R.layout.activity_reward, null, false, component);
  }

  public static ActivityRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_reward layout, whose root tag the mapper checks.
    return (ActivityRewardBinding)bind(component, view, R.layout.activity_reward);
  }
}
