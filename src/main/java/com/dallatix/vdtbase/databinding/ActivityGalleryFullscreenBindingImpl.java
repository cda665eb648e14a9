/*
 * Maps the inflated gallery layout into numbered view slots, ties the included fab binding to this
 * one as a child, and on a full rebind pushes the close icon into it. The constructor fills the
 * slots through mapBindings, registers btnClose as a contained binding, tags the root and marks
 * everything dirty. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to
 * btnClose, so the child follows the parent's state. executeBindings takes and clears mDirtyFlags
 * under the lock, applies what the flags ask for, then runs the child's pending bindings.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Binds activity_gallery_fullscreen. The fab include under the root goes to slot 1 and gets the
 * close icon on a full rebind.
 */
public class ActivityGalleryFullscreenBindingImpl extends ActivityGalleryFullscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the four binding slots that mapBindings fills: root 0, fab 1, pager 2,
        // indicator 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Under the view in slot 0, the include tagged fab, using R.layout.fab, lands in slot 1 as
        // its own binding.
        sIncludes.setIncludes(0, 
            new String[] {"fab"},
            new int[] {1},
            new int[] {R.layout.fab});
        // Views with ids but no expressions; mapBindings stores them at these slots so the
        // constructor can cast bindings[2] and bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vpPager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGalleryFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: btnClose is watched as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.dallatix.vdtbase.databinding.FabBinding) bindings[1]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Registers the fab as a child binding so this binding can drive its rebinds.
        setContainedBinding(this.btnClose);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind sets the close icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the full-rebind flag that executeBindings checks before
                // setting the icon.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the fab's own bindings.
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
        // Pending work in the child counts as pending for this binding.
        if (btnClose.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is ignored and the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the fab observes the same lifecycle.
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
        // Only field id 0 sets flag 0 (0x1); any other id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Copied and cleared under the lock, so a change made during binding sets new flags
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The icon depends only on the full-rebind flag: a pass with just 0x1 from btnClose skips
        // it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnClose.setSrcIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.chiudi_full_screen));
        }
        // Runs the fab's pending bindings after the parent's own work.
        executeBindingsOn(btnClose);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): btnClose
        flag 1 (0x2L): null
    flag mapping end*/
}
