/*
 * Connects a reward screen layout to one RewardItemViewModel and to an included header binding.
 * The constructor maps the view tree into six slots, makes this binding the header's container and
 * calls invalidateAll, so the first pass writes every view. setItem and header changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the instance
 * lock. It then copies the item's name, description and path name into the two text views and the
 * header, and runs the header's own pending bindings.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

/**
 * Binds a RewardItemViewModel: pathName becomes the header title, name and description fill the
 * text box.
 */
public class ActivityRewardBindingImpl extends ActivityRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The header_content include sits inside the root (slot 0) and is bound into slot 1; the
        // size of six must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"header_content"},
            new int[] {1},
            new int[] {R.layout.header_content});
        // Views found by id go to slots 4 and 5; slots 2 and 3 are the two text views, reached
        // through their binding tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rewardImage, 4);
        sViewsWithIds.put(R.id.rewardTextBox, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the header, handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.dallatix.vdtbase.databinding.HeaderContentBinding) bindings[1]
            );
        // Makes this binding the header's container; the header's rebinds are then driven from
        // executeBindingsOn here.
        setContainedBinding(this.topbar);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags only served to find these views while mapping, so they are cleared here.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds all views even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: the full-rebind bit 0x4 already covers the item work, and the
                // header is invalidated on its own next.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.RewardItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.RewardItemViewModel Item) {
        // A null item is allowed; the next pass then writes null into both texts and the header
        // title.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that item changed, then schedules the pass that
        // applies it.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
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
        // Only field id 0 from the header sets bit 0x1; any other id is ignored and returns false.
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
            // Flags are taken and cleared under the lock, so bits set while views are being
            // updated wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so all three strings come from the same object.
        com.dallatix.vdtbase.dataprovider.RewardItemViewModel item = mItem;
        java.lang.String itemPathName = null;
        java.lang.String itemName = null;
        java.lang.String itemDescription = null;

        // 0x6 is the item bit (0x2) or the full-rebind bit (0x4). setItem alone leaves 0x2, and
        // 0x2 & 0x6 = 0x2, so the texts are rebuilt; a header change alone leaves 0x1, and 0x1 &
        // 0x6 = 0, so they are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.pathName
                    itemPathName = item.getPathName();
                    // read item.name
                    itemName = item.getName();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView3, itemDescription);
            this.topbar.setTitle(itemPathName);
        }
        // Runs on every pass and after the title is set, so header work flagged only by bit 0x1 is
        // still applied.
        executeBindingsOn(topbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topbar
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
