/*
 * Declares the data-binding base for the item_main_cimeli layout: it holds the bound
 * CategoryPathViewModel and the nested binding for the custom block, and leaves setItem to a
 * subclass. Each factory that takes no component forwards to its counterpart with
 * DataBindingUtil's default component. Those counterparts either inflate the layout through
 * inflateInternal or bind an existing view, always using the same layout id.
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

import com.dallatix.vdtbase.dataprovider.CategoryPathViewModel;

public abstract class ItemMainCimeliBinding extends ViewDataBinding {
      @Bindable
     protected CategoryPathViewModel mItem;
    @NonNull
    public final ItemMainCustomBlockBinding customPath;

    protected ItemMainCimeliBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ItemMainCustomBlockBinding customPath) {
        // The subclass passes 0 as the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.customPath = customPath;
    }
    public abstract void setItem(@Nullable com.dallatix.vdtbase.dataprovider.CategoryPathViewModel Item);
    @Nullable
    public com.dallatix.vdtbase.dataprovider.CategoryPathViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemMainCimeliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMainCimeliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMainCimeliBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_cimeli, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static ItemMainCimeliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainCimeliBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMainCimeliBinding>inflateInternal(inflater, com.dallatix.vdtbase.R.layout.item_main_cimeli, null, false, component);
    }
    /**
     * The view must be the root of an item_main_cimeli layout, because the library bind is called
     * with that layout id.
     */
    public static ItemMainCimeliBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainCimeliBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMainCimeliBinding)bind(component, view, com.dallatix.vdtbase.R.layout.item_main_cimeli);
    }
}
