/*
 * Turns an IntroItemViewModel into the state of the intro item views. The constructor maps the
 * layout's fifteen views into an array, resets their lookup tags and forces a first bind. setItem
 * and invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits, reads every property of the item once and pushes the values
 * to the views. The item's type yields at most one true flag among six, each passed to the
 * visibility helper of a different view.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel;

public class ItemIntroBindingImpl extends ItemIntroBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. mapBindings stores them at the given array
     * slots, 13 and 14, after the bound views at slots 0 to 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoContainer, 13);
        sViewsWithIds.put(R.id.btnFullscreen, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;

    public ItemIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: slots 0 through 14 cover every mapped view, and the private
        // constructor below reads each slot by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // slot 14 is the fullscreen button and comes first, while the title at slot 1 comes sixth.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[10]
            );
        // mapBindings found these views through tags. Each tag is reset here, either to null or to
        // the literal value the layout gives (mainImage, image2, image3).
        this.checkbox.setTag(null);
        this.gallery.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag("mainImage");
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag("image2");
        this.mboundView7 = (androidx.cardview.widget.CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag("image3");
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.startButton.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        this.videoView.setTag(null);
        // Registers this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // Starts with flag 0x2, so the first executeBindings runs even before any item is set and
        // binds null values to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending item bit is dropped. This is harmless because
        // executeBindings tests both bits together with the 0x3 mask.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true for the initial all-ones value, though the constructor replaces it
            // with 0x2 straight away.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable maps to this layout, and it goes to setItem. Any other id returns
        // false and is ignored.
        if (BR.item == variableId) {
            setItem((IntroItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable IntroItemViewModel Item) {
        // Only the flag update is locked. executeBindings reads mItem after it takes the flags, so
        // it sees this value.
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit; right after construction the flags go from 0x2
            // to 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that item changed. It then schedules executeBindings
        // rather than running it now, so several setItem calls before the next frame are bound in
        // a single pass.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setItem that arrives during
        // binding therefore sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntroItemViewModel item = mItem;
        java.lang.String itemVideo = null;
        java.lang.String itemTitle = null;
        java.lang.String itemMainImageName = null;
        java.lang.String itemText = null;
        java.lang.String itemImageName3 = null;
        java.lang.String itemImageName2 = null;
        boolean itemImageName3Exist = false;
        boolean itemImageName2Exist = false;
        com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType itemType = null;
        boolean itemTypeTESTO = false;
        boolean itemTypeTITOLO = false;
        boolean itemTypeDONTSHOWAGAIN = false;
        boolean itemTypeSTART = false;
        boolean itemTypeVIDEO = false;
        boolean itemTypeIMMAGINE = false;

        // 0x3 covers both the item bit and the invalidateAll bit, so either one causes a full
        // re-read; there is no separate bit per property.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string and itemType stay null, so all six type flags and
                // both image-exists flags are false. Otherwise the type flags compare enum
                // identity, so for a VIDEO item only itemTypeVIDEO is true.
                if (item != null) {
                    // read item.video
                    itemVideo = item.getVideo();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.mainImageName
                    itemMainImageName = item.getMainImageName();
                    // read item.text
                    itemText = item.getText();
                    // read item.imageName3
                    itemImageName3 = item.getImageName3();
                    // read item.imageName2
                    itemImageName2 = item.getImageName2();
                    // read item.type
                    itemType = item.getType();
                }


                // read item.imageName3 != null
                itemImageName3Exist = (itemImageName3) != (null);
                // read item.imageName2 != null
                itemImageName2Exist = (itemImageName2) != (null);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.TESTO
                itemTypeTESTO = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.TESTO);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.TITOLO
                itemTypeTITOLO = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.TITOLO);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN
                itemTypeDONTSHOWAGAIN = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.START
                itemTypeSTART = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.START);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.VIDEO
                itemTypeVIDEO = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.VIDEO);
                // read item.type == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.IMMAGINE
                itemTypeIMMAGINE = (itemType) == (com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.IMMAGINE);
        }
        // Uses the same mask as above, so every view is updated on each pass, not only the views
        // whose value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each type flag drives one view: DONT_SHOW_AGAIN the checkbox, IMMAGINE the gallery,
            // VIDEO the frame at slot 9, START the button, TESTO the text and TITOLO the title.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.checkbox, itemTypeDONTSHOWAGAIN);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.gallery, itemTypeIMMAGINE);
            // Image names go to loadImage even when null. The frames at slots 5 and 7 get the null
            // checks, so an item with imageName2 but no imageName3 passes true for the first frame
            // and false for the second.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mboundView4, itemMainImageName);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView5, itemImageName2Exist);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mboundView6, itemImageName2);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView7, itemImageName3Exist);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mboundView8, itemImageName3);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView9, itemTypeVIDEO);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.startButton, itemTypeSTART);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.text, itemTypeTESTO);
            // Text and title are set from the item whatever its type, so a view whose flag is
            // false still receives that item's content.
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.text, itemText);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.title, itemTypeTITOLO);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.title, itemTitle);
            // The video view always receives item.video, null included, whether or not the item
            // type is VIDEO.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadVideo(this.videoView, itemVideo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
