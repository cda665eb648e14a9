/*
 * Binds a QuizAnswerViewModel to a lone Button that is also the layout root, setting the button's
 * text from the answer text. setItem stores the item and marks a dirty bit, invalidateAll marks
 * the full-rebind bit, and executeBindings clears both bits and writes the text. The dirty-flag
 * word is guarded by the binding's lock.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatix.vdtbase.BR;

public class ItemQuizAnswerButtonBindingImpl extends ItemQuizAnswerButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemQuizAnswerButtonBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: the button is both the root and the only bound view, so no includes
        // or id-only views are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemQuizAnswerButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );

        this.answerButton.setTag(null);


        setRootTag(root);
        // Bit 0x2 makes the first pass run even if no item is set; the button then receives null
        // text.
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
        // Only the item variable is accepted; other ids return false. A value of another
        // type fails the cast.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so a field change
        // never causes a rebind; the view updates only through setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setItem that arrives during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String answerText = null;
        com.dallatix.vdtbase.dataprovider.QuizAnswerViewModel Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


                if (Item != null) {
                    // read Item.answerText
                    answerText = Item.getAnswerText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerButton, answerText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
