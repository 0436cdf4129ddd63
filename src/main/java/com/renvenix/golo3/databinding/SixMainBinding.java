/*
 * Binds six_main. It keeps the LinearLayout root privately and exposes a support ViewPager named
 * container and the bottom_menu_layout LinearLayout. The constructor maps the tree once, tags the
 * root with the binding and invalidates; callers get here through the inflate overloads or through
 * bind, which checks the root tag. There are no variables or observed fields, and the one
 * dirty-flag word is read and written only under the object lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * SixMainBinding
 */
public class SixMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots after the root: container to 1 and bottom_menu_layout to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.bottom_menu_layout, 2);
    }

    // views
    public final android.widget.LinearLayout bottomMenuLayout;
    public final android.support.v4.view.ViewPager container;
    private final android.widget.LinearLayout mboundView0;

    public SixMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots; each cast below reads the index given in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomMenuLayout = (android.widget.LinearLayout) bindings[2];
        // The view with id container must be a support ViewPager, or this cast throws.
        this.container = (android.support.v4.view.ViewPager) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and queues a rebind right after mapping.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag word means executeBindings has not yet run since the last
            // invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags in one locked step; there are no views to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Hands inflation to DataBindingUtil with six_main and the caller's parent and attach
        // choice.
        return (SixMainBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_main, root, attachToRoot, bindingComponent);
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so bind must check its tag before a binding is
        // made.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_main, null, false), bindingComponent);
    }
    public static SixMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying six_main's root tag is bound; any other tag throws.
        if (!"layout/six_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixMainBinding(bindingComponent, view);
    }
}
