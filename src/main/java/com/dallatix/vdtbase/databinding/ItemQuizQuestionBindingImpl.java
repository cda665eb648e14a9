/*
 * Shows the question text of a QuizQuestionViewModel in its card. The constructor maps the root,
 * the question TextView and the two id-only views, stores the binding on the root and invalidates.
 * setItem marks bit 0x1 and requests a rebind, and executeBindings then copies getQuestionText
 * into the TextView. mDirtyFlags, guarded by the instance lock, is the state shared between those
 * calls.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

/**
 * Shows a quiz question in its card. answerButtons stays empty here: QuizQuestionFragment inflates
 * one answer Button per answer into it.
 */
public class ItemQuizQuestionBindingImpl extends ItemQuizQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // quizCard and answerButtons have ids but no expressions, so they take slots 2 and 3,
        // after the root in 0 and the question text in 1.
        sViewsWithIds.put(R.id.quizCard, 2);
        sViewsWithIds.put(R.id.answerButtons, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemQuizQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemQuizQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: answerButtons from slot 3,
        // questionTextView from slot 1, quizCard from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionTextView.setTag(null);
        setRootTag(root);
        // Bit 0x2 forces the first pass to run, which sets null text until an item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a changed question inside the same view model is shown only
        // after setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes a setItem during this pass schedule a fresh one.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.QuizQuestionViewModel item = mItem;
        java.lang.String itemQuestionText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.questionText
                    itemQuestionText = item.getQuestionText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item or a null question sets null text on the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTextView, itemQuestionText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
