/*
 * Wires the activity_favorites layout into a data binding whose only dynamic content is the header
 * include. Construction maps the views into seven slots, ties the header binding to this one and
 * invalidates everything, so the next executeBindings writes the favorites title into the header
 * and then runs the header's own bindings. Dirty flags are read and cleared under the object's
 * lock. The header's state is also folded into invalidateAll, hasPendingBindings and
 * setLifecycleOwner.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Binds activity_favorites: the header include goes to slot 1 and the other views are found by id.
 * There is no variable; the header title is the screen name.
 */
public class ActivityFavoritesBindingImpl extends ActivityFavoritesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, 0 to 6: the include sits inside the root at slot 0, and its binding goes to
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"header_content"},
            new int[] {1},
            new int[] {R.layout.header_content});
        // Id-found views take slots 2 to 6, and the casts in the constructor below must use the
        // same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.addFavoritesContainer, 4);
        sViewsWithIds.put(R.id.noFavTitle, 5);
        sViewsWithIds.put(R.id.addFavoritesButton, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single field id, 0, that onFieldChange handles for
        // the header.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (com.dallatix.vdtbase.databinding.HeaderContentBinding) bindings[1]
            );
        setContainedBinding(this.topbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only flag 0x2 is raised here; executeBindings
                // reads that flag to set the title.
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
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is answered with true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopbar((com.dallatix.vdtbase.databinding.HeaderContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopbar(com.dallatix.vdtbase.databinding.HeaderContentBinding Topbar, int fieldId) {
        // A header change raises flag 0x1, which only makes hasPendingBindings true;
        // executeBindings reruns the header whatever the flags are.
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
            // Copy and clear under the lock, so a change arriving during this pass raises flags
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.topbar.setTitle(getRoot().getResources().getString(R.string.favorites_title));
        }
        // This runs after the title is set, so the header shows it in the same pass.
        executeBindingsOn(topbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topbar
        flag 1 (0x2L): null
    flag mapping end*/
}
