/*
 * Declares the typed holder for the item_quiz_question layout: a card, a question text view and a
 * LinearLayout, plus the QuizQuestionViewModel kept in mItem. setItem is left to a concrete
 * subclass, while getItem and the static factories live here. Every factory ends in
 * inflateInternal or bind with the item_quiz_question layout id, and the overloads without a
 * component use DataBindingUtil's default component.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel;

public abstract class ItemQuizQuestionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answerButtons;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final CardView quizCard;

  @Bindable
  protected QuizQuestionViewModel mItem;

  /**
   * The three views are passed in by the subclass already cast, and this constructor only stores
   * them.
   */
  protected ItemQuizQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answerButtons, TextView questionTextView, CardView quizCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButtons = answerButtons;
    this.questionTextView = questionTextView;
    this.quizCard = quizCard;
  }

  public abstract void setItem(@Nullable QuizQuestionViewModel item);

  @Nullable
  public QuizQuestionViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Leads to inflateInternal through the component overload; attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuizQuestionBinding>inflateInternal(inflater, R.layout.item_quiz_question, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root view has no parent until the caller adds
    // it.
    return ViewDataBinding.<ItemQuizQuestionBinding>inflateInternal(inflater, R.layout.item_quiz_question, null, false, component);
  }

  @NonNull
  public static ItemQuizQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuizQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast narrows the library's return type to this class.
    return (ItemQuizQuestionBinding)bind(component, view, R.layout.item_quiz_question);
  }
}
