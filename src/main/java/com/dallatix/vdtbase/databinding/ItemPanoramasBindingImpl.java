/*
 * Binds a SecondaryItemViewModel to a card layout holding one image view and one text view. A
 * caller hands over the item through setItem or setVariable, which marks a dirty bit and asks for
 * a rebind; executeBindings later reads the title and image name from the item and pushes them
 * into the two views. The dirty-flag word is the state these paths share, and it is read and
 * written only inside blocks synchronized on the binding.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatix.vdtbase.BR;

public class ItemPanoramasBindingImpl extends ItemPanoramasBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemPanoramasBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: the root card in slot 0, the image in slot 1 and
        // the text view in slot 2; no included layouts or id-only views exist, so both lookup
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPanoramasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );

        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);


        setRootTag(root);
        // Setting bit 0x2 makes the first executeBindings pass write the views even when no item
        // was ever set; with a null item both views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because the 0x2 bit already forces a
                // full rebind that covers any pending item bit.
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
            setItem((com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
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
        java.lang.String imageName = null;
        java.lang.String title = null;
        com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel Item = mItem;

        // Example: after construction the flags are 0x2, and setItem makes them 0x3; either bit
        // passes this mask, and since the flags were reset to 0 above, hasPendingBindings stays
        // false until the next change.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.title
                    title = Item.getTitle();
                    // read Item.image_name
                    imageName = Item.getImageName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mboundView1, imageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
