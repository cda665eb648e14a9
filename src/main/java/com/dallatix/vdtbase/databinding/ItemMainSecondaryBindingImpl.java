/*
 * Shows one MainItemViewModel as a secondary row: a loaded image, the subtitle as a header whose
 * visibility follows its text, and the title as HTML. The constructor maps the four tagged views,
 * stores the binding on the root and invalidates. setItem marks bit 0x1 and requests a rebind, and
 * executeBindings later reads the item and writes the views. mDirtyFlags is guarded by the
 * instance lock between these calls.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds a MainItemViewModel image, title and subtitle.
 */
public class ItemMainSecondaryBindingImpl extends ItemMainSecondaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views are listed, so every slot in the bindings array comes from a view with
        // a binding expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemMainSecondaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root row in 0, the image in 1, lblTitle in 2 and lblHeader in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMainSecondaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // lblHeader comes from slot 3 and lblTitle from slot 2 because the base constructor takes
        // them in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.lblTitle.setTag(null);
        this.lblHeader.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2 so the views are filled on the first pass even while the item is
        // null.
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
            setItem((com.dallatix.vdtbase.dataprovider.MainItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.MainItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed; item changes reach the row only through
        // setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing inside the lock keeps a setItem made during this pass from
            // being dropped.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.MainItemViewModel item = mItem;
        java.lang.String itemImageNameOrUrl = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imageNameOrUrl
                    itemImageNameOrUrl = item.getImageNameOrUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
        }
        // This uses the same mask as the read above, so the views are written exactly when their
        // values were just read. A null item sends null to each call.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.mboundView1, itemImageNameOrUrl);
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.lblHeader, itemSubtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblHeader, itemSubtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
