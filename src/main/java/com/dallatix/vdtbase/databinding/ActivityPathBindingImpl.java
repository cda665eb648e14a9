/*
 * Keeps the activity_path views in step with a PathActivityViewModel. setItem stores the model and
 * sets a dirty bit; executeBindings later reads the bits, copies title and subtitle into the
 * included header, and sets the floor row's visibility from the floor count. The two included
 * layouts, topbar and bottomPathSheet, are registered as contained bindings, and invalidation,
 * pending checks, the lifecycle owner and each rebind pass are passed on to them. Reads and writes
 * of mDirtyFlags happen under the object's lock.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.extensions.ViewExtensionKt;
import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityPathBindingImpl extends ActivityPathBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all: the root in slot 0 includes bottom_path_sheet into slot 4,
        // and the LinearLayout in slot 1 includes header_content into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"bottom_path_sheet"},
            new int[] {4},
            new int[] {R.layout.bottom_path_sheet});
        sIncludes.setIncludes(1, 
            new String[] {"header_content"},
            new int[] {3},
            new int[] {R.layout.header_content});
        // Views that have only an ID take slots 5 to 8; slot 2, floorContainer, is filled by
        // mapping because executeBindings sets its visibility.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapArea, 5);
        sViewsWithIds.put(R.id.mapContainer, 6);
        sViewsWithIds.put(R.id.floorsScrollView, 7);
        sViewsWithIds.put(R.id.btnQrCode, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityPathBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two observed child bindings, topbar as field 0 and
        // bottomPathSheet as field 1, matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.dallatix.vdtbase.databinding.BottomPathSheetBinding) bindings[4]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.dallatix.vdtbase.databinding.HeaderContentBinding) bindings[3]
            );
        // Registering the included binding as contained ties its rebinds to this binding's rebind
        // pass.
        setContainedBinding(this.bottomPathSheet);
        // Bound views lose the tags used during mapping, and setRootTag then tags the root with
        // this binding.
        this.floorContainer.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views, even before setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit, and it alone is enough to pass the 0xc test in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The included layouts are invalidated as well, since they keep their own dirty flags.
        topbar.invalidateAll();
        bottomPathSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own dirty bits are checked first; pending work in either included layout
        // also counts.
        if (topbar.hasPendingBindings()) {
            return true;
        }
        if (bottomPathSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable ID other than item returns false so the caller can tell it was not
        // taken.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.PathActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PathActivityViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 marks the item. It falls inside the 0xc mask, so the next pass rereads
            // title, subtitle and floors.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topbar.setLifecycleOwner(lifecycleOwner);
        bottomPathSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fields 0 and 1 are tracked; any other local field ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTopbar((com.dallatix.vdtbase.databinding.HeaderContentBinding) object, fieldId);
            case 1 :
                return onChangeBottomPathSheet((com.dallatix.vdtbase.databinding.BottomPathSheetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopbar(com.dallatix.vdtbase.databinding.HeaderContentBinding Topbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0xc mask: it makes a pass run but rereads nothing
                    // from the item, so only the child bindings are executed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomPathSheet(com.dallatix.vdtbase.databinding.BottomPathSheetBinding BottomPathSheet, int fieldId) {
        // Same as the header: bit 0x2 is set only for fieldId 0, and other IDs report no change.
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
        // Copying and clearing the bits under the lock means a setItem that arrives during the
        // pass sets a new bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.PathActivityViewModel item = mItem;
        boolean itemFloors = false;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        java.util.List<com.dallatix.vdtbase.dataprovider.FloorViewModel> itemFloors1 = null;
        int itemFloorsSize = 0;

        // Runs when the item changed (0x4) or everything was invalidated (0x8). Example: a model
        // whose floors has size 1 gives itemFloorsSize 1, so itemFloors is false. A null item or a
        // null list gives size 0, so itemFloors is true.
        if ((dirtyFlags & 0xcL) != 0) {



                if (item != null) {
                    // read item.floors
                    itemFloors1 = item.getFloors();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }


                    // read item.floors.size(), a missing list counts as empty
                    itemFloorsSize = itemFloors1 != null ? itemFloors1.size() : 0;

                    // read (item.floors.size()) != (1)
                    itemFloors = itemFloorsSize != 1;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The floor row's visibility follows itemFloors; title and subtitle are null when
            // there is no item.
            ViewExtensionKt.setVisibleOrGone(this.floorContainer, itemFloors);
            this.topbar.setSubtitle(itemSubtitle);
            this.topbar.setTitle(itemTitle);
        }
        // The child bindings run on every pass, even when only their own bits were set.
        executeBindingsOn(topbar);
        executeBindingsOn(bottomPathSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topbar
        flag 1 (0x2L): bottomPathSheet
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
