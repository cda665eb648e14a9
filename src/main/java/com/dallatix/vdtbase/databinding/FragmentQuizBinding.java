package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatix.vdtbase.R;

/**
 * Data binding for fragment_quiz: the counter above the question cards, the pager of cards and the
 * confirm button below. There are no bindable variables.
 */
public abstract class FragmentQuizBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboveCard;

  @NonNull
  public final LinearLayout belowCard;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ViewPager2 questionsContainer;

  @NonNull
  public final TextView questionsCounter;

  protected FragmentQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboveCard, LinearLayout belowCard, Button btnConfirm,
      ViewPager2 questionsContainer, TextView questionsCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveCard = aboveCard;
    this.belowCard = belowCard;
    this.btnConfirm = btnConfirm;
    this.questionsContainer = questionsContainer;
    this.questionsCounter = questionsCounter;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuizBinding>inflateInternal(inflater, R.layout.fragment_quiz, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuizBinding>inflateInternal(inflater, R.layout.fragment_quiz, null, false, component);
  }

  public static FragmentQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentQuizBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_quiz layout, whose root tag the mapper checks.
    return (FragmentQuizBinding)bind(component, view, R.layout.fragment_quiz);
  }
}
