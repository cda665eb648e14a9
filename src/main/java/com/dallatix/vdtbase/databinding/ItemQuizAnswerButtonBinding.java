/*
 * Declares the typed holder for the item_quiz_answer_button layout. Its one view with an id,
 * answerButton, is exposed together with the QuizAnswerViewModel in mItem, and a subclass supplies
 * setItem and the binding step. The static factories inflate a new layout or wrap an existing
 * view, and the overloads without a component pass DataBindingUtil's default component on.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel;

public abstract class ItemQuizAnswerButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button answerButton;

  @Bindable
  protected QuizAnswerViewModel mItem;

  /**
   * answerButton is handed in by the subclass, where it is slot 0 of the bindings array and also
   * the layout's root.
   */
  protected ItemQuizAnswerButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button answerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButton = answerButton;
  }

  public abstract void setItem(@Nullable QuizAnswerViewModel item);

  @Nullable
  public QuizAnswerViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemQuizAnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizAnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuizAnswerButtonBinding>inflateInternal(inflater, R.layout.item_quiz_answer_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuizAnswerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizAnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the view gets no parent and is not added
    // to any layout.
    return ViewDataBinding.<ItemQuizAnswerButtonBinding>inflateInternal(inflater, R.layout.item_quiz_answer_button, null, false, component);
  }

  @NonNull
  public static ItemQuizAnswerButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizAnswerButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast narrows the library's return type to this class.
    return (ItemQuizAnswerButtonBinding)bind(component, view, R.layout.item_quiz_answer_button);
  }
}
