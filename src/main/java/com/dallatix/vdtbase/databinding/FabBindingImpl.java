/*
 * Connects the fab layout's ImageButton to the srcIcon variable. setSrcIcon, or setVariable with
 * BR.srcIcon, stores the drawable, sets dirty bit 0x1 and asks for a rebind. executeBindings then
 * copies the stored drawable into the button whenever that bit or the full-rebind bit 0x2 is set.
 * The two mapBindings slots are the root FrameLayout and the button.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds fab. srcIcon (variable id 5) is shown in button.
 */
public class FabBindingImpl extends FabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the button, passed up so the public button field is set before
        // invalidateAll runs.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks everything stale, so the first rebind applies the icon even if setSrcIcon
                // was never called, giving the button a null drawable.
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
        if (BR.srcIcon == variableId) {
            setSrcIcon((android.graphics.drawable.Drawable) variable);
        }
        else {
            // Returns false for any other id, so the caller can tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSrcIcon(@Nullable android.graphics.drawable.Drawable SrcIcon) {
        this.mSrcIcon = SrcIcon;
        synchronized(this) {
            // For example, a fresh binding holds 0x2 and setSrcIcon makes it 0x3; a binding that
            // has already been bound holds 0 and becomes 0x1. Either value matches the 0x3 mask in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.srcIcon);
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
        android.graphics.drawable.Drawable srcIcon = mSrcIcon;

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.button, srcIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): srcIcon
        flag 1 (0x2L): null
    flag mapping end*/
}
