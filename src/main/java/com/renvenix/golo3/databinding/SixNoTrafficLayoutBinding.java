/*
 * Binds the six_no_traffic_layout view tree, whose only mapped view is the root LinearLayout; it
 * takes no variables and writes nothing to the views. Every static inflate and bind path ends in
 * the constructor, which maps the tree, clears the root's layout tag and marks the binding dirty.
 * The dirty flag is the only mutable state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero, all under the
 * lock on this binding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;

/**
 * Binding for six_no_traffic_layout, shown when the device has no data traffic info. It exposes only the root.
 */
public class SixNoTrafficLayoutBinding extends ViewDataBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id worth mapping, so mapBindings collects only the root at
     * index 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write to the views, a rebind here only clears the flag, so
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so 1 is enough even if the flag held all
                // ones before.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller that this layout declares no variable
        // under that id.
        return false;
    }

    public static SixNoTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixNoTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixNoTrafficLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_no_traffic_layout, root, attachToRoot, bindingComponent);
    }
    public static SixNoTrafficLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixNoTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root comes back detached;
        // bind then checks its tag.
        return bind(inflater.inflate(R.layout.six_no_traffic_layout, null, false), bindingComponent);
    }
    public static SixNoTrafficLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixNoTrafficLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, or with a null tag (equals(null) is false), throws, and the
        // actual tag appears in the message.
        if (!"layout/six_no_traffic_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixNoTrafficLayoutBinding(bindingComponent, view);
    }

    public SixNoTrafficLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument is 0 because this binding watches no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Array length 1: only slot 0, the root, is filled.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Cleared only after mapBindings has read the tag, so the plain tag no longer holds the
        // layout marker.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The field initializer runs before the constructor body, so this all-ones value is replaced
     * by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
