/*
 * Ties a full-screen scratch layout to two included fab bindings, plus an image and a scratch view
 * exposed by id. It has no variables; its only state is mDirtyFlags, with one bit per included fab
 * and one for a full rebind. The constructor maps five slots, makes this binding the container of
 * both fabs and invalidates everything. executeBindings then gives each fab its drawable on a full
 * rebind and lets both run their own pending bindings.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Binds activity_scratch_fullscreen. The two fab includes are direct children of the root, close
 * first, so setIncludes lists them in that order.
 */
public class ActivityScratchFullscreenBindingImpl extends ActivityScratchFullscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both fab includes sit inside the root at slot 0 and fill slots 1 and 2, which the
        // constructor casts to btnClose and btnRefresh in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"fab", "fab"},
            new int[] {1, 2},
            new int[] {R.layout.fab, R.layout.fab});
        // hiddenImage and scratchView are found by id into slots 3 and 4; with the root that makes
        // the five slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hiddenImage, 3);
        sViewsWithIds.put(R.id.scratchView, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityScratchFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityScratchFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: btnClose as case 0 and btnRefresh as case 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dallatix.vdtbase.databinding.FabBinding) bindings[1]
            , (com.dallatix.vdtbase.databinding.FabBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.dallatix.vdtbase.support.ScratchView) bindings[4]
            );
        // Makes this binding the container of both fabs; their rebinds are then driven from
        // executeBindingsOn here.
        setContainedBinding(this.btnClose);
        setContainedBinding(this.btnRefresh);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the full-rebind bit 0x4; the fabs' own state is reset by their
                // invalidateAll calls next, before one rebind is requested.
                mDirtyFlags = 0x4L;
        }
        btnClose.invalidateAll();
        btnRefresh.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, or if either fab has unfinished work of
            // its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (btnClose.hasPendingBindings()) {
            return true;
        }
        if (btnRefresh.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding.
        btnClose.setLifecycleOwner(lifecycleOwner);
        btnRefresh.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBtnClose((com.dallatix.vdtbase.databinding.FabBinding) object, fieldId);
            case 1 :
                return onChangeBtnRefresh((com.dallatix.vdtbase.databinding.FabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBtnClose(com.dallatix.vdtbase.databinding.FabBinding BtnClose, int fieldId) {
        // Field id 0 from btnClose sets bit 0x1; like bit 0x2 for btnRefresh, it leads to no work
        // here beyond the executeBindingsOn calls.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnRefresh(com.dallatix.vdtbase.databinding.FabBinding BtnRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so bits set during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x4 loads drawables; each comes from the root view's context through
        // AppCompatResources, one from the app's resources and one from the platform's.
        if ((dirtyFlags & 0x4L) != 0) {
            // Both icons are constants, so they are set only on a full rebind.
            this.btnClose.setSrcIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.chiudi_full_screen));
            this.btnRefresh.setSrcIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), android.R.drawable.ic_menu_rotate));
        }
        // Run on every pass and after the icons are set, so both fabs apply their new drawables in
        // this same pass.
        executeBindingsOn(btnClose);
        executeBindingsOn(btnRefresh);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): btnClose
        flag 1 (0x2L): btnRefresh
        flag 2 (0x4L): null
    flag mapping end*/
}
