/*
 * Maps one AlertViewModel onto the alert layout: the card background colour, a hero image loaded
 * by name or URL, an icon drawable, three HTML texts with their colours, and the list of buttons.
 * setItem, or setVariable with BR.item, stores the model, sets dirty bit 0x1 and requests a
 * rebind. executeBindings reads every property in one pass and writes all of them whenever bit 0x1
 * or the full-rebind bit 0x2 is set. The eight mapBindings slots, indexed 0 to 7, are the root,
 * the card, two images, three texts and the button container.
 */
package com.dallatix.vdtbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds an AlertViewModel into the alert box. Empty texts and missing images are hidden; the
 * buttons are added once per item by AlertFragmentKt.alertButtons.
 */
public class FragmentAlertBindingImpl extends FragmentAlertBinding {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must be the highest binding tag plus one; here index 7 is
        // alertButtonsContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 is passed up to become the public alertButtonsContainer, which executeBindings
        // hands to alertButtons.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Clears the binding tags once mapBindings has read them, so they do not remain on the
        // views as stray tag values.
        this.alertButtonsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind writes every view on the first pass, even with no item, using the
                // defaults declared in executeBindings.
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
            setItem((com.dallatix.vdtbase.dataprovider.AlertViewModel) variable);
        }
        else {
            // Any other id, for example BR.srcIcon from the fab layout, is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.AlertViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting a new item, or the same one again, triggers a write of every view, because
            // this one bit covers all properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside an existing AlertViewModel reach the
        // views only when setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so every view in this pass is written from the same model.
        com.dallatix.vdtbase.dataprovider.AlertViewModel item = mItem;
        // Defaults for a null item: colour 0 is fully transparent in ARGB, so the card gets no
        // visible background, and both image flags stay false.
        int itemAlertBackgroundColor = 0;
        java.lang.String itemHeroImageNameOrUrl = null;
        android.graphics.drawable.Drawable itemIconImage = null;
        java.lang.String itemLabelText = null;
        int itemLabelColor = 0;
        java.lang.String itemTitleText = null;
        int itemTitleColor = 0;
        java.lang.String itemDescriptionText = null;
        int itemDescriptionColor = 0;
        java.util.List<com.dallatix.vdtbase.dataprovider.AlertButtonViewModel> itemAlertButtonViewModels = null;
        boolean itemFitLongButtons = false;
        boolean itemHeroImageNameOrUrlExist = false;
        boolean itemIconImageExist = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item none of the getters run, so every value keeps its default and
                // the null button list skips the button step.
                if (item != null) {
                    // read item.alertBackgroundColor
                    itemAlertBackgroundColor = item.getAlertBackgroundColor();
                    // read item.heroImageNameOrUrl
                    itemHeroImageNameOrUrl = item.getHeroImageNameOrUrl();
                    // read item.iconImage
                    itemIconImage = item.getIconImage();
                    // read item.labelText
                    itemLabelText = item.getLabelText();
                    // read item.labelColor
                    itemLabelColor = item.getLabelColor();
                    // read item.titleText
                    itemTitleText = item.getTitleText();
                    // read item.titleColor
                    itemTitleColor = item.getTitleColor();
                    // read item.descriptionText
                    itemDescriptionText = item.getDescriptionText();
                    // read item.descriptionColor
                    itemDescriptionColor = item.getDescriptionColor();
                    // read item.alertButtonViewModels
                    itemAlertButtonViewModels = item.getAlertButtonViewModels();
                    // read item.fitLongButtons
                    itemFitLongButtons = item.getFitLongButtons();
                }

                    // read (item.heroImageNameOrUrl) != (null)
                    itemHeroImageNameOrUrlExist = (itemHeroImageNameOrUrl) != (null);

                    // read (item.iconImage) != (null)
                    itemIconImageExist = (itemIconImage) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The buttons are appended to the container, so they are added only for a real item, which
            // AlertFragment sets once.
            this.mboundView1.setCardBackgroundColor(itemAlertBackgroundColor);
            // The flag comes only from the null check above, so an empty hero string still counts
            // as present here.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView2, itemHeroImageNameOrUrlExist);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.mboundView2, itemHeroImageNameOrUrl);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView3, itemIconImageExist);
            // The icon's visibility flag and its drawable come from the same getIconImage read, so
            // they cannot disagree within one pass.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, itemIconImage);
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.mboundView4, itemLabelText);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView4, itemLabelText);
            // The colour is applied after the HTML text; with a null item it is 0, a transparent
            // text colour.
            this.mboundView4.setTextColor(itemLabelColor);
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.mboundView5, itemTitleText);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView5, itemTitleText);
            this.mboundView5.setTextColor(itemTitleColor);
            com.dallatix.extensions.TextViewExtensionKt.goneIfNullOrEmpty(this.mboundView6, itemDescriptionText);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView6, itemDescriptionText);
            this.mboundView6.setTextColor(itemDescriptionColor);
            // A null list skips alertButtons entirely and leaves the container's current children
            // as they are.
            if (itemAlertButtonViewModels != null) {
                com.dallatix.vdtbase.support.AlertFragmentKt.alertButtons(this.alertButtonsContainer, itemAlertButtonViewModels, itemFitLongButtons);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
