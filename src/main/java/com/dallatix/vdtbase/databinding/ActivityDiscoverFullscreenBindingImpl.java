/*
 * Concrete binding for the fullscreen discover layout. The constructor maps the view tree into
 * three slots, registers the included fab layout as a child binding and queues a first rebind.
 * executeBindings then sets the close button's icon and runs the child's own bindings. Dirty bits
 * are guarded by synchronized(this): bit 0x1 marks a change reported by btnClose, and bit 0x2
 * marks a full invalidation.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

public class ActivityDiscoverFullscreenBindingImpl extends ActivityDiscoverFullscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the fab include placed inside the root, and 2 is the
        // view with id slideToReveal.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"fab"},
            new int[] {1},
            new int[] {R.layout.fab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slideToReveal, 2);
    }

    public ActivityDiscoverFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.dallatix.vdtbase.databinding.FabBinding) bindings[1]
            , (it.marcomirisola.SlideToRevealImage) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Registering the child routes its change events back to onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.btnClose);
        this.view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, and that bit alone makes executeBindings assign the icon. When
                // called from the constructor, this replaces the initial all-ones value of
                // mDirtyFlags with 0x2.
                mDirtyFlags = 0x2L;
        }
        btnClose.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (btnClose.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, yet every id is reported as accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        btnClose.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBtnClose((com.dallatix.vdtbase.databinding.FabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBtnClose(com.dallatix.vdtbase.databinding.FabBinding BtnClose, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 only makes hasPendingBindings true. executeBindings does no work of
                    // its own for it beyond forwarding to the child.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnClose.setSrcIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.chiudi_full_screen));
        }
        // Runs on every pass, whichever bits were set, so the child's pending bindings are applied
        // together with this one's.
        executeBindingsOn(btnClose);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): btnClose
        flag 1 (0x2L): null
    flag mapping end*/
}
