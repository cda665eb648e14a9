// Stand-in for the Android data binding runtime (androidx.databinding's runtime is not served by
// any registry here). Only the members this app calls are present.
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the generated-style binding classes. A subclass maps its layout's views with
 * mapBindings, keeps dirty flags, and applies them in executeBindings. Changes are applied either
 * synchronously by executePendingBindings or on the next frame after requestRebind, before that
 * frame's layout pass.
 *
 * No observable registration exists here (the bindings never call updateRegistration), so
 * onFieldChange is never invoked by this runtime and notifyPropertyChanged has no listeners.
 */
public abstract class ViewDataBinding implements ViewBinding {
    private static final String ROOT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Choreographer mChoreographer = Choreographer.getInstance();
    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    /** The binding whose layout includes this one; it runs this binding's executeBindings. */
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mExecuting;

    /**
     * Calls no abstract method: subclass fields are not initialised yet. The component and the
     * local field count are not needed by this runtime.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Marks everything dirty and schedules a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Sets the variable with the given BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Pushes dirty values into the views and clears the dirty flags. */
    protected abstract void executeBindings();

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Stored only; rebinds are not held back by the owner's state. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** Listeners cannot register with this runtime, so there is nobody to notify. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Applies pending changes now, on the calling thread. An included binding hands the call to
     * the binding that contains it, which runs it as part of its own executeBindings.
     */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mExecuting) {
            // A change made while binding: apply it in a later pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /** Runs an included binding's pending changes from its container's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Schedules executePendingBindings on the next frame, once until it has run, so that views it
     * adds are there for that frame's layout. An included binding asks its container instead.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mChoreographer.postFrameCallback(mFrameCallback);
    }

    /** Records that this binding's layout includes {@code included}. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Marks the root view as bound. There is no id resource to key the tag with, so the binding
     * becomes the root's plain tag; the subclass has already cleared the "layout/..." tag.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views of a bound layout into an array of numBindings slots:
     * <ul>
     * <li>the root, when its tag is "layout/&lt;name&gt;_N", goes to slot N;</li>
     * <li>a view tagged "binding_N" goes to slot N;</li>
     * <li>any other view whose id is in viewsWithIds goes to that slot, if still empty (the first
     * view in pre-order wins);</li>
     * <li>a direct child of a tagged view whose slot has includes, whose tag is
     * "layout/&lt;incl&gt;_0" with a name listed there, is bound through the mappers as its own
     * binding, which goes into the include's slot; its subtree is not walked. Repeated names match
     * the children in order.</li>
     * </ul>
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, @Nullable IncludedLayouts includes,
            @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(ROOT_TAG_PREFIX)) {
                index = parseIndex(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text, BINDING_TAG_PREFIX.length());
            }
        }
        boolean tagged = index >= 0;
        if (tagged) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includeNames = tagged && includes != null ? includes.layouts[index] : null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (includeNames != null) {
                int at = findInclude(includeNames, includedLayoutName(child), nextInclude);
                if (at >= 0) {
                    nextInclude = at + 1;
                    int slot = includes.indexes[index][at];
                    if (bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[index][at]);
                    }
                    continue;
                }
            }
            mapView(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** The number from start to the end of tag, or -1 if that is not a number. */
    private static int parseIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "name" for a child tagged "layout/name_0", otherwise null. */
    private static String includedLayoutName(View child) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        if (!text.startsWith(ROOT_TAG_PREFIX) || !text.endsWith("_0") || slash < 0
                || slash + 1 > text.length() - 2) {
            return null;
        }
        return text.substring(slash + 1, text.length() - 2);
    }

    private static int findInclude(String[] names, String name, int from) {
        if (name == null) {
            return -1;
        }
        for (int i = from; i < names.length; i++) {
            if (name.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }

    /** For each binding slot, the layouts included directly under that slot's view. */
    protected static class IncludedLayouts {
        private final String[][] layouts;
        private final int[][] indexes;
        private final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * Slot {@code index} includes {@code layouts[i]} (the layout name without "layout/" and
         * "_0"), bound into slot {@code indexes[i]} from layout id {@code layoutIds[i]}.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
