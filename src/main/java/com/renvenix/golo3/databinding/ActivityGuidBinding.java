/*
 * Wraps the guide-screen layout, whose root views arrive as an array, in a data-binding object
 * that exposes a pager, a TextView and a LinearLayout and binds no variables. Instances come only
 * from the two inflate methods here, which hand the layout to DataBindingUtil. The constructor
 * maps three slots and casts them to the fields. As in the other binding classes, invalidateAll
 * sets the dirty flags, hasPendingBindings reads them and executeBindings clears them, all under
 * the object's lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * ActivityGuidBinding
 */
public class ActivityGuidBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id table there are no ids for mapBindings to match, so all three views are located
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.TextView enter;
    public final com.renvenix.golo3.view.ViewPagerFixed guidePages;
    public final android.widget.LinearLayout viewGroup;

    public ActivityGuidBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // The first root serves as this binding's root view, while the whole array goes to
        // mapBindings and later to setRootTag.
        super(bindingComponent, roots[0], 0);
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.enter = (android.widget.TextView) bindings[1];
        // Each of the three views had its tag read during mapping; clearing it afterward leaves
        // all three with a null plain tag.
        this.enter.setTag(null);
        this.guidePages = (com.renvenix.golo3.view.ViewPagerFixed) bindings[0];
        this.guidePages.setTag(null);
        this.viewGroup = (android.widget.LinearLayout) bindings[2];
        this.viewGroup.setTag(null);
        // Records this binding on every root view in the array, not only the first one passed to
        // super.
        setRootTag(roots);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityGuidBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuidBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGuidBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_guid, root, attachToRoot, bindingComponent);
    }
}
