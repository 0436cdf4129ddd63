/*
 * Binds the six_loading_view_layout view tree to two fields: the root LinearLayout and the
 * load_text TextView, the only view exposed. The layout declares no variables, so setVariable
 * never accepts one, onFieldChange never reports a change, and executeBindings only clears the
 * dirty flag. Every inflate path ends in a new instance. The overloads that take a parent go
 * through DataBindingUtil; the others inflate detached and pass through bind, which rejects a view
 * whose tag isn't this layout's.
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.lib.R;

/**
 * SixLoadingViewLayoutBinding
 */
public class SixLoadingViewLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps load_text to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.load_text, 1);
    }

    // views
    public final android.widget.TextView loadText;
    private final android.widget.LinearLayout mboundView0;

    public SixLoadingViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 2 slots, one more than the highest index used. The casts below rely on slot 0
        // being the LinearLayout and slot 1 the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.loadText = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One flag bit is enough here, because the only work is the initial pass. The
                // field starts with every bit set, and this call narrows it to 1.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag. So hasPendingBindings is true from
        // construction until that pass runs, and false afterwards until the next invalidateAll.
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

    public static SixLoadingViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoadingViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixLoadingViewLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.lib.R.layout.six_loading_view_layout, root, attachToRoot, bindingComponent);
    }
    public static SixLoadingViewLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout parameters are not applied until a caller adds
     * the view to a container.
     */
    public static SixLoadingViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.lib.R.layout.six_loading_view_layout, null, false), bindingComponent);
    }
    public static SixLoadingViewLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoadingViewLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be exactly this string; a view inflated from another layout, or one whose
        // tag was changed, throws here.
        if (!"layout/six_loading_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixLoadingViewLayoutBinding(bindingComponent, view);
    }
}
