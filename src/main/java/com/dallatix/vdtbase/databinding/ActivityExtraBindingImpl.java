/*
 * Concrete binding for the extra path screen. The constructor maps four slots, binds the header
 * include from its view and queues a first binding pass. The one bound expression decides whether
 * rvHighlights is shown. executeBindings follows item to its highlights view model and then to
 * that model's items list, passing true to setVisibleOrGone only when the list is non-null.
 * setItem sets dirty bit 0x1, invalidateAll sets bit 0x2, and either bit triggers that pass.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityExtraBindingImpl extends ActivityExtraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, rvHighlights, has no id entry. It carries a binding expression and is matched by
        // its tag, which the constructor clears.
        sViewsWithIds.put(R.id.extra_header_content, 2);
        sViewsWithIds.put(R.id.rvOther, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityExtraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityExtraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.dallatix.vdtbase.databinding.ExtraHeaderContentBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvHighlights.setTag(null);
        // setRootTag marks the root with this binding, so the binding can later be looked up from
        // the view.
        setRootTag(root);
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
        // item is the only accepted variable; any other id returns false.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.ExtraPathViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.ExtraPathViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to snapshot and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing inside the model triggers a rebind; a new setItem or
        // invalidateAll is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.ExtraSheetViewModel itemHighlightsViewModel = null;
        java.util.List itemHighlightsViewModelItems = null;
        com.dallatix.vdtbase.dataprovider.ExtraPathViewModel item = mItem;
        boolean javaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.highlightsViewModel
                    itemHighlightsViewModel = item.getHighlightsViewModel();
                }


                // Each step checks for null, so a missing item, a missing highlights model or a
                // null items list all end in false.
                if (itemHighlightsViewModel != null) {
                    // read item.highlightsViewModel.items
                    itemHighlightsViewModelItems = itemHighlightsViewModel.getItems();
                }

                // read item.highlightsViewModel.items != null
                javaLangObjectNull = itemHighlightsViewModelItems != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.rvHighlights, javaLangObjectNull);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
