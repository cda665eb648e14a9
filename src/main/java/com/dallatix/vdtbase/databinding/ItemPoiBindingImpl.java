/*
 * Binds a PoiItemViewModel to a card showing a primary image, an index-label bitmap, a header, a
 * title and an arrow that is visible when the item is selected. setItem or setVariable stores the
 * item, sets a dirty bit and asks for a rebind; executeBindings then reads five properties and
 * hands each one to a view helper. The dirty-flag word links these calls and is read or changed
 * only under the binding's lock. The card and the guideline have ids but no expressions, so
 * binding never writes to them.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ItemPoiBindingImpl extends ItemPoiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expression get fixed slots after the tagged ones: the
        // card in slot 6 and the guideline in slot 7.
        sViewsWithIds.put(R.id.imgCard, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemPoiBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: root 0, primary image 1, index label 2, arrow 3, header 4,
        // title 5, card 6 and guideline 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );

        // Only views with binding expressions and the root are reset here; the card and the
        // guideline are left as they are.
        this.imgArrow.setTag(null);
        this.imgIndexLabel.setTag(null);
        this.imgPrimary.setTag(null);
        this.lblHeader.setTag(null);
        this.lblTitle.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);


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
            setItem((com.dallatix.vdtbase.dataprovider.PoiItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PoiItemViewModel Item) {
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
        // These defaults apply when the item is null: the arrow is hidden through
        // setVisible(false), the bitmap and the image name are null, and the header and title get
        // null text.
        boolean selected = false;
        java.lang.String imageName = null;
        java.lang.String subtitle = null;
        android.graphics.Bitmap markerIconBitmap = null;
        java.lang.String title = null;
        com.dallatix.vdtbase.dataprovider.PoiItemViewModel Item = mItem;

        // Example: flags of 0x1 after setItem pass the 0x3 mask, so all five properties are
        // re-read even if only one of them changed.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.subtitle
                    subtitle = Item.getSubtitle();
                    // read Item.title
                    title = Item.getTitle();
                    // read Item.selected
                    selected = Item.isSelected();
                    // read Item.imageName
                    imageName = Item.getImageName();
                    // read Item.markerIconBitmap
                    markerIconBitmap = Item.getMarkerIconBitmap(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.ViewExtensionKt.setVisible(this.imgArrow, selected);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadBitmap(this.imgIndexLabel, markerIconBitmap);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.imgPrimary, imageName);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblHeader, subtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
