/*
 * Applies a PoiActivityViewModel to activity_poi. setItem stores the model, sets a dirty bit and
 * requests a rebind. executeBindings then sets the inner LinearLayout row's visibility from the
 * model's canMoveBetweenPoi behavior, which defaults to true. Every other view is only found once
 * by mapBindings and handed to the parent class. No child bindings or observed fields are tracked,
 * so all dirty state lives in mDirtyFlags, guarded by the object's lock.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.extensions.ViewExtensionKt;
import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityPoiBindingImpl extends ActivityPoiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so there are no nested bindings to invalidate or execute.
        sIncludes = null;
        // Slots 2 to 15 hold views found by ID; slots 0 and 1 are the root and the row whose
        // visibility is bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomPoiSheet, 2);
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.vpPager, 4);
        sViewsWithIds.put(R.id.bottomLayout, 5);
        sViewsWithIds.put(R.id.playerLayout, 6);
        sViewsWithIds.put(R.id.btnPlayPause, 7);
        sViewsWithIds.put(R.id.seekbar, 8);
        sViewsWithIds.put(R.id.btnPrevious, 9);
        sViewsWithIds.put(R.id.indicator, 10);
        sViewsWithIds.put(R.id.btnNext, 11);
        sViewsWithIds.put(R.id.btnBack, 12);
        sViewsWithIds.put(R.id.btnIsFavoriteContainer, 13);
        sViewsWithIds.put(R.id.btnIsFavorite, 14);
        sViewsWithIds.put(R.id.opaqueView, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root, the bound row and the fourteen views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , bindings[2] != null ? com.dallatix.vdtbase.databinding.BottomPoiSheetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (me.relex.circleindicator.CircleIndicator) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.SeekBar) bindings[8]
            , (com.dallatix.utilities.HackyViewPager) bindings[4]
            );
        // Clears the mapping tags on the two bound views; setRootTag then tags the root with this
        // binding.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It is separate from the item bit 0x1 but falls
                // inside the 0x3 mask used in executeBindings.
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
        // Any variable ID other than item returns false so the caller can tell it was not
        // taken.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.PoiActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PoiActivityViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notice is reported as not handled.
        switch (localFieldId) {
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
        com.dallatix.vdtbase.dataprovider.PoiActivityViewModel item = mItem;
        boolean itemBehaviorCanMoveBetweenPoi = false;
        java.lang.Object itemBehavior = null;

        // Runs on an item change (0x1) or on full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.getBehaviorOrDefault("canMoveBetweenPoi", true)
                    itemBehavior = item.getBehaviorOrDefault("canMoveBetweenPoi", true);
                }


                // safeUnbox turns a null Boolean into false. Example: with no item, itemBehavior
                // stays null and the row gets false; a model that returns the default gives true.
                itemBehaviorCanMoveBetweenPoi = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) itemBehavior);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applied to mboundView1, the LinearLayout in slot 1.
            ViewExtensionKt.setVisibleOrGone(this.mboundView1, itemBehaviorCanMoveBetweenPoi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
    flag mapping end*/
}
