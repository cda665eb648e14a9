/*
 * Binds one FeedViewModel to a row made of a root LinearLayout, an ImageView and three TextViews.
 * setItem stores the model, raises flag 0x1 and schedules a rebind; invalidateAll raises flag 0x2.
 * setVariable forwards only the BR.item id to setItem. executeBindings swaps the flags out under
 * the lock, reads imageUrl, pubDate, title and description from the model, and hands them to four
 * different adapters. The two flags share the 0x3 mask, so every change rebinds all four views at
 * once.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds a FeedViewModel: the image from its URL, the formatted publication date, the title and the
 * description as HTML text.
 */
public class ItemFeedBindingImpl extends ItemFeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the image, 2 the date, 3 the title and 4 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // The tags are cleared once mapping is done, because their only role was to let the mapper
        // find each view.
        this.mboundView4.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the all-ones starting value with 0x2, so the first scheduled
        // pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending item bit is overwritten here. The mask in executeBindings treats 0x1
                // and 0x2 alike, so the next pass still rebinds every view.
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
            // The cast is unchecked, so a variable of the wrong type throws ClassCastException;
            // any other id returns false.
            setItem((com.dallatix.vdtbase.dataprovider.FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.FeedViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: if the flags are 0x2 from an invalidation that has not run yet, OR-ing
            // gives 0x3, and a single pass serves both requests.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's item property are told before the rebind is scheduled.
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
            // The flags are copied and zeroed while holding the lock, so an update arriving
            // mid-pass sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.FeedViewModel item = mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemPubDate = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all four strings null, and the adapters are then called with
                // null.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.pubDate
                    itemPubDate = item.getPubDate();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image goes through loadUrl, unlike the Favorites row, which uses
            // loadImageNameOrUrl.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadUrl(this.mboundView1, itemImageUrl);
            com.dallatix.vdtbase.support.BindingExtensionsKt.pubDate(this.mboundView2, itemPubDate);
            // The title is set as plain text, while the description below goes through
            // setHtmlText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView4, itemDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
