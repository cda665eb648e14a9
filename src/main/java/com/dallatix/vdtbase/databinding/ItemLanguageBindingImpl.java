/*
 * Shows a LanguageItemViewModel's description, upper-cased, in the row's text view. setItem or
 * invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings then takes the
 * bits, reads the description and hands the upper-cased value to the library's text adapter.
 * mapBindings finds the root layout at slot 0 and the text view at slot 1.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.dataprovider.LanguageItemViewModel;

public class ItemLanguageBindingImpl extends ItemLanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the text view; no id-only views are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up to the parent constructor; this class keeps both views in its own
        // fields.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops a pending item bit, which does not matter because
                // executeBindings tests both bits with 0x3.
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
        // Only the item variable is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.item == variableId) {
            setItem((LanguageItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LanguageItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending bit, so the flags become 0x3 after construction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageItemViewModel item = mItem;
        java.lang.String itemDescriptionToUpperCase = null;
        java.lang.String itemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or a null description leaves the upper-cased value null, and that
                // null is passed to the text adapter as is.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }


                if (itemDescription != null) {
                    // read item.description.toUpperCase()
                    itemDescriptionToUpperCase = itemDescription.toUpperCase();
                }
        }
        // TextViewBindingAdapter.setText receives the value on every pass that has either bit set,
        // including the very first pass after construction.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDescriptionToUpperCase);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
