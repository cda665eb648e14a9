/*
 * Declares the data-binding base for the item_main_panorama layout. It holds a MainItemViewModel
 * and three public views: a description label, a title label and a CardView named rightItem. A
 * subclass supplies the views and implements setItem. Each factory without a component forwards to
 * the overload that takes DataBindingUtil's default component. That overload inflates through
 * inflateInternal or binds an existing view with the item_main_panorama layout id.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.dataprovider.MainItemViewModel;

public abstract class ItemMainPanoramaBinding extends ViewDataBinding {
      @Bindable
     protected MainItemViewModel mItem;
    @NonNull
    public final android.widget.TextView lblDescription;
    @NonNull
    public final android.widget.TextView lblTitle;
    /**
     * The card view that the subclass passes to the constructor; it is never reassigned.
     */
    @NonNull
    public final androidx.cardview.widget.CardView rightItem;

    protected ItemMainPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView lblDescription, android.widget.TextView lblTitle
        , androidx.cardview.widget.CardView rightItem) {
        // The local field count comes from the subclass and sets how many observable fields the
        // base can track.
        super(_bindingComponent, _root, _localFieldCount);
        this.lblDescription = lblDescription;
        this.lblTitle = lblTitle;
        this.rightItem = rightItem;
    }
    public abstract void setItem(@Nullable com.dallatix.vdtbase.dataprovider.MainItemViewModel Item);
    @Nullable
    public com.dallatix.vdtbase.dataprovider.MainItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemMainPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates into root; attachToRoot decides whether the result is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMainPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMainPanoramaBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_panorama, root, attachToRoot, component);
    }
    public static ItemMainPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMainPanoramaBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_panorama, null, false, component);
    }
    public static ItemMainPanoramaBinding bind(@NonNull View view) {
        // The view must be the root of an item_main_panorama layout, because the library bind is
        // called with that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainPanoramaBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMainPanoramaBinding)bind(component, view, com.dallatix.vdtbase.R.layout.item_main_panorama);
    }
}
