/*
 * Concrete binding for the discover intro screen. It maps eight view slots, keeps private
 * references to the root and two TextViews, and shows a DiscoverViewModel's title and description
 * through setHtmlText. setItem, called directly or through setVariable, stores the model, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings acts when
 * either bit is set and reads the model afresh each time, since none of its fields is observed.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.extensions.TextViewExtensionKt;
import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityDiscoverIntroBindingImpl extends ActivityDiscoverIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 are found by these ids. Slots 0 to 2, the root and the two TextViews, have
        // no entry and are matched by their binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.topContainer, 4);
        sViewsWithIds.put(R.id.sliderContainer, 5);
        sViewsWithIds.put(R.id.slideToReveal, 6);
        sViewsWithIds.put(R.id.fullscreenButton, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityDiscoverIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the model is read with plain getters, so onFieldChange always
        // returns false and changes inside the model need a new setItem or invalidateAll to show.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (it.marcomirisola.SlideToRevealImage) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // item is the only accepted variable; any other id is ignored and returns false.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.DiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.DiscoverViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to snapshot and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only schedules the rebind; the text views change when executeBindings runs.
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
        java.lang.String itemTitle = null;
        com.dallatix.vdtbase.dataprovider.DiscoverViewModel item = mItem;
        java.lang.String itemDescription = null;

        // Mask 0x3 covers both a new item and a full invalidation. After setItem(null), both
        // strings stay null and are still passed to setHtmlText for the two TextViews.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            TextViewExtensionKt.setHtmlText(this.mboundView2, itemDescription);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
