/*
 * Binds a PlaylistItemViewModel to a row with a circular image, a title shown as HTML and a
 * SeekArc that is visible only for the selected item. setItem or setVariable stores the item, sets
 * a dirty bit and requests a rebind; executeBindings then reads title, image and selected from the
 * item and applies them through extension helpers. The dirty-flag word is the state shared between
 * these calls, and it is touched only inside synchronized blocks.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ItemPlaylistBindingImpl extends ItemPlaylistBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The frame layout has an id but no binding expression, so it is placed by id into slot 4,
        // after the tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.frameLayout, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPlaylistBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: root layout 0, image 1, seek arc 2, title 3 and frame layout
        // 4; the super call below casts by this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.triggertrap.seekarc.SeekArc) bindings[2]
            );

        this.circularImageView.setTag(null);
        this.lblTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekArc.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps an earlier 0x2 bit from invalidateAll, so a pending full rebind is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        java.lang.String image = null;
        // selected starts false, so a null item hides the seek arc through setVisibleOrGone, while
        // the image and the title receive null.
        boolean selected = false;
        java.lang.String title = null;
        com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel Item = mItem;

        // Both bits share one mask because item is the only variable; a call to setItem or to
        // invalidateAll re-reads all three properties, not only the one that changed.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.title
                    title = Item.getTitle();
                    // read Item.image
                    image = Item.getImage();
                    // read Item.selected
                    selected = Item.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.vdtbase.support.BindingExtensionsKt.loadCircularImageNameOrUrl(this.circularImageView, image);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, title);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.seekArc, selected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
