/*
 * Binds a MainItemViewModel to the circular item: the download-status drawable, the primary image
 * loaded by name or URL, the HTML title, the lock icon's visibility and an overlay alpha derived
 * from the locked flag. The constructor maps six slots and invalidates everything. setItem sets
 * bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings copies and clears the
 * flags under the object lock, reads the model when bit 0x1 or 0x2 is set, then writes every view.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatix.vdtbase.BR;

public class ItemMainCircularBindingImpl extends ItemMainCircularBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so the map is null.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.view.View overlay;
    @NonNull
    private final android.widget.ImageView imgLock;

    public ItemMainCircularBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array for slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMainCircularBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 is the download-status image, 1 the primary image, 5 the title, 0 the
        // container, 2 the overlay and 3 the lock icon.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.imgDownloadStatus.setTag(null);
        this.imgPrimary.setTag(null);
        this.lblTitle.setTag(null);
        this.overlay = (android.view.View) bindings[2];
        this.overlay.setTag(null);
        this.imgLock = (android.widget.ImageView) bindings[3];
        this.imgLock.setTag(null);
        this.pathContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; 0x2 still passes the 0x3 mask, so every view is
                // rewritten.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.MainItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.MainItemViewModel Item) {
        // The model is assigned outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem during binding sets a new bit
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.MainItemViewModel item = mItem;
        // This default is always overwritten inside the 0x3 block before it is used.
        java.lang.Float lockValue = 0f;
        java.lang.String itemImageNameOrUrl = null;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemDownloadStatusImage = null;
        java.lang.Boolean itemIsLocked = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIsLocked = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item all four values stay null; safeUnbox then yields false, so the item
            // counts as unlocked.
            if (item != null) {
                // read item.isLocked
                itemIsLocked = item.isLocked();
                // read item.imageNameOrUrl
                itemImageNameOrUrl = item.getImageNameOrUrl();
                // read item.title
                itemTitle = item.getTitle();
                // read item.downloadStatusImage
                itemDownloadStatusImage = item.getDownloadStatusImage();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(item.isLocked)
            androidxDatabindingViewDataBindingSafeUnboxItemIsLocked = androidx.databinding.ViewDataBinding.safeUnbox(itemIsLocked);
            // Records in the local flag copy which branch of the locked test applies: 0x8 for
            // locked, 0x4 for not locked.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxItemIsLocked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                // read androidx.databinding.ViewDataBinding.safeUnbox(item.isLocked) ? 0.3f : 0.1f
                lockValue = ((androidxDatabindingViewDataBindingSafeUnboxItemIsLocked) ? (0.3f) : (0.1f));
        }
        // Locked gives the overlay alpha 0.3, unlocked or null gives 0.1; e.g. isLocked true makes
        // the flag true and sets lockValue to 0.3f.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgDownloadStatus, itemDownloadStatusImage);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.imgPrimary, itemImageNameOrUrl);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, itemTitle);
            // The unboxed flag is passed, so a null isLocked is treated as false.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.imgLock, androidxDatabindingViewDataBindingSafeUnboxItemIsLocked);
            // View.setAlpha exists from API level 11, so the overlay's alpha is only written on
            // builds at that level or higher.
            if (getBuildSdkInt() >= 11) {

                this.overlay.setAlpha(lockValue);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
