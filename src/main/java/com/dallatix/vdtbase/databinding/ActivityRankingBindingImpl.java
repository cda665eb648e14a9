/*
 * Binds activity_ranking, whose root includes the header layout. The constructor maps three slots:
 * root at 0, the header binding at 1 and the list at 2. It registers the header as a contained
 * binding and watches it as local field 0. invalidateAll sets flag 0x2 and invalidates the header,
 * and executeBindings then sets the header title from a string resource and runs the header's own
 * pending bindings.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Binds activity_ranking. The header include goes to slot 1 and shows the leaderboard title.
 */
public class ActivityRankingBindingImpl extends ActivityRankingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the slot count. setIncludes(0, …) says the root, index 0, includes
        // header_content, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"header_content"},
            new int[] {1},
            new int[] {R.layout.header_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list takes slot 2 because the include already holds slot 1.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the header binding, watched as field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dallatix.vdtbase.databinding.HeaderContentBinding) bindings[1]
            );
        // Makes the header pass its rebind requests through this binding.
        setContainedBinding(this.topbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the title bit; the header's own flags are reset by the next line.
                mDirtyFlags = 0x2L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here too.
        if (topbar.hasPendingBindings()) {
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
        // Passed on so the header runs under the same lifecycle owner as this binding.
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTopbar((com.dallatix.vdtbase.databinding.HeaderContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopbar(com.dallatix.vdtbase.databinding.HeaderContentBinding Topbar, int fieldId) {
        // Only fieldId 0 sets flag 0x1; any other id returns false and leaves the flags unchanged.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // After invalidateAll the flags are 0x2, so the title is set. A change reported by the
        // header sets only 0x1, which skips this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.topbar.setTitle(getRoot().getResources().getString(R.string.leaderboard));
        }
        // Runs on every pass, after the title is set, so a new title reaches the header's views in
        // the same pass.
        executeBindingsOn(topbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topbar
        flag 1 (0x2L): null
    flag mapping end*/
}
