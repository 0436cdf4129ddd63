/*
 * Binds six_car_body_menu_item. The constructor resolves the LinearLayout root and exposes the
 * menu_logo ImageView and the menu_text TextView as fields. The static factories either let
 * DataBindingUtil create the binding under a parent or inflate the item detached and verify its
 * root tag. After that, invalidateAll, hasPendingBindings and executeBindings share one dirty-flag
 * word, guarded by synchronizing on the binding. No variables or observable fields take part.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * SixCarBodyMenuItemBinding
 */
public class SixCarBodyMenuItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Registered ids map to slots 1 and 2, after the root at 0; mapBindings fills the array from
     * this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.menu_logo, 1);
        sViewsWithIds.put(R.id.menu_text, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView menuLogo;
    public final android.widget.TextView menuText;

    public SixCarBodyMenuItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root LinearLayout at 0, logo ImageView at 1, text TextView at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.menuLogo = (android.widget.ImageView) bindings[1];
        this.menuText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the flags to 0x1 and queues a rebind, so a pending binding exists from the start.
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
            // Nonzero flags mean a rebind is queued but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so this always reports that the id was not handled.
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
            // Takes a snapshot and zeroes the flags in one locked step; no view is written
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixCarBodyMenuItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyMenuItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the item layout; the parent and attach flag are passed
        // through unchanged.
        return (SixCarBodyMenuItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_car_body_menu_item, root, attachToRoot, bindingComponent);
    }
    public static SixCarBodyMenuItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyMenuItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_car_body_menu_item, null, false), bindingComponent);
    }
    public static SixCarBodyMenuItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyMenuItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including an untagged view.
        if (!"layout/six_car_body_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarBodyMenuItemBinding(bindingComponent, view);
    }
}
