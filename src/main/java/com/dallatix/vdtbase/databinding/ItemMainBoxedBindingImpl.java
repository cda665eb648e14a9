/*
 * Binds a MainItemViewModel to the boxed main item: three HTML text labels, an image loaded by
 * name or URL, and a download-status drawable. setItem and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes the bits, reads all five item properties once
 * and applies them. The layout root is also the exposed pathContainer, and the image container is
 * found only by its id.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

public class ItemMainBoxedBindingImpl extends ItemMainBoxedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * imageContainer has an id but no binding, so mapBindings puts it at slot 6, after the bound
     * views at slots 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageContainer, 6);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemMainBoxedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, one for each mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMainBoxedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: slot 6 is the image container, 5 the
        // description, 3 the header, 4 the title and 0 the root container.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields.
        this.lblDescription.setTag(null);
        this.lblHeader.setTag(null);
        this.lblTitle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.pathContainer.setTag(null);
        // Registers this binding on the root view so DataBindingUtil can retrieve it from that
        // view.
        setRootTag(root);
        // Flag 0x2 makes the first pass bind nulls to every view before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment may drop a pending item bit; this is harmless because both bits
                // are tested together.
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
        // Only the item variable is accepted; any other id returns false and is ignored.
        if (BR.item == variableId) {
            setItem((MainItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MainItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // After construction this turns 0x2 into 0x3; the binding itself waits for the
            // scheduled pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setItem during binding sets a new
        // bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainItemViewModel item = mItem;
        java.lang.String itemImageNameOrUrl = null;
        java.lang.String itemDescription = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        android.graphics.drawable.Drawable itemDownloadStatusImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value stays null, so the labels, the image and the
                // drawable all receive null.
                if (item != null) {
                    // read item.imageNameOrUrl
                    itemImageNameOrUrl = item.getImageNameOrUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.downloadStatusImage
                    itemDownloadStatusImage = item.getDownloadStatusImage();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblDescription, itemDescription);
            // The header label shows the item's subtitle, not its title; the title goes to
            // lblTitle.
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblHeader, itemSubtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, itemTitle);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.mboundView1, itemImageNameOrUrl);
            // A null drawable is passed through as is, which clears the image view's drawable.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, itemDownloadStatusImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
