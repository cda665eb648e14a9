/*
 * Shows one MainItemViewModel in a preview card: loaded image, status drawable, subtitle header,
 * title and description. Like the header, the description has its visibility set from its text
 * before that text is applied as HTML. Construction maps the views, stores the binding on the root
 * and invalidates. setItem marks bit 0x1 and requests a rebind, and executeBindings reads all five
 * item properties at once and writes them to the views. mDirtyFlags carries the pending bits
 * between those calls under the instance lock.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

/**
 * Binds a MainItemViewModel: image, download status, subtitle, title and description. The views
 * PathDataBindingAdapter looks up by tag ("pathContainer", "pathCard") carry plain tags, not
 * binding tags, so they keep them after binding.
 */
public class ItemMainPreviewBindingImpl extends ItemMainPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // pathCard takes slot 6 and textContainer slot 7, after the six views with binding
        // expressions in slots 0 to 5.
        sViewsWithIds.put(R.id.pathCard, 6);
        sViewsWithIds.put(R.id.textContainer, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemMainPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total number of slots, 0 through 7; it has to grow if the layout gains a bound
        // or id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMainPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. lblDescription
        // sits in slot 5 but comes first, then lblHeader from slot 3 and lblTitle from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.lblHeader.setTag(null);
        this.lblTitle.setTag(null);
        // The lookup tag of each bound view is cleared after mapping, the description included.
        this.lblDescription.setTag(null);
        setRootTag(root);
        // The 0x2 flag set here guarantees a first pass that fills all views, with nulls if no
        // item has been set.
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
            // Any id other than BR.item is refused with false, leaving the item unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.MainItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit from invalidateAll if that bit has not been consumed
            // yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed; edits inside the view model show only after
        // another setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed in one locked step, so a concurrent setItem marks the
            // binding again for another pass.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.MainItemViewModel item = mItem;
        java.lang.String itemImageNameOrUrl = null;
        android.graphics.drawable.Drawable itemDownloadStatusImage = null;
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;

        // Either bit in 0x3 triggers a read of all five properties; a null item leaves them all
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imageNameOrUrl
                    itemImageNameOrUrl = item.getImageNameOrUrl();
                    // read item.downloadStatusImage
                    itemDownloadStatusImage = item.getDownloadStatusImage();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.mboundView1, itemImageNameOrUrl);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, itemDownloadStatusImage);
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.lblHeader, itemSubtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblHeader, itemSubtitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblTitle, itemTitle);
            // The description gets the same visibility-then-HTML treatment as the header; the
            // title gets no visibility call here.
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.lblDescription, itemDescription);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblDescription, itemDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
