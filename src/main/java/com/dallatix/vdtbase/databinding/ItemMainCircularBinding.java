/*
 * Declares the data-binding base for the item_main_circular layout, holding a MainItemViewModel
 * and four public views: a download-status image, a primary image, a title label and the
 * container. The subclass's constructor supplies the views from its bindings array and implements
 * setItem. The static factories forward to overloads with DataBindingUtil's default component.
 * Those overloads inflate through inflateInternal or bind an existing view, using the
 * item_main_circular layout id.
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

public abstract class ItemMainCircularBinding extends ViewDataBinding {
      @Bindable
     protected MainItemViewModel mItem;
    @NonNull
    public final android.widget.ImageView imgDownloadStatus;
    @NonNull
    public final android.widget.ImageView imgPrimary;
    @NonNull
    public final android.widget.TextView lblTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pathContainer;

    protected ItemMainCircularBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgDownloadStatus, android.widget.ImageView imgPrimary
        , android.widget.TextView lblTitle, androidx.constraintlayout.widget.ConstraintLayout pathContainer) {
        // The subclass passes 0 local fields, so no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgDownloadStatus = imgDownloadStatus;
        this.imgPrimary = imgPrimary;
        this.lblTitle = lblTitle;
        this.pathContainer = pathContainer;
    }
    public abstract void setItem(@Nullable com.dallatix.vdtbase.dataprovider.MainItemViewModel Item);
    @Nullable
    public com.dallatix.vdtbase.dataprovider.MainItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemMainCircularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMainCircularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMainCircularBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_circular, root, attachToRoot, component);
    }
    public static ItemMainCircularBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainCircularBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMainCircularBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_circular, null, false, component);
    }
    public static ItemMainCircularBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainCircularBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_main_circular layout; the result of the library
        // bind is cast to this type.
        return (ItemMainCircularBinding)bind(component, view, com.dallatix.vdtbase.R.layout.item_main_circular);
    }
}
