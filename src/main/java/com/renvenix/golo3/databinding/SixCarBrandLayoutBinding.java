/*
 * Binds six_car_brand_layout. It keeps the RelativeLayout root privately and exposes the
 * ExpandableListView, the dialog TextView and the SideBar found by id. The constructor maps all
 * four views in one pass, records the binding on the root and invalidates; it is reached through
 * the inflate or bind factories, and the detached paths check the root tag first. Rebind state
 * lives in mDirtyFlags alone and is changed only inside blocks synchronized on the binding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Binding for six_car_brand_layout: the brand list, the A-Z side bar and its letter popup. No variables.
 */
public class SixCarBrandLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow this table: expandlistview at 1, dialog at 2 and sidrbar at 3, with the
        // root at 0.
        sViewsWithIds.put(R.id.expandlistview, 1);
        sViewsWithIds.put(R.id.dialog, 2);
        sViewsWithIds.put(R.id.sidrbar, 3);
    }
    private final RelativeLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so executing the bindings only resets the flags.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of calling it directly.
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
        // No variables are declared, so every call returns false.
        return false;
    }

    public static SixCarBrandLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBrandLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixCarBrandLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_car_brand_layout, root, attachToRoot, bindingComponent);
    }
    public static SixCarBrandLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBrandLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent; bind then confirms that the root carries this layout's
        // tag.
        return bind(inflater.inflate(R.layout.six_car_brand_layout, null, false), bindingComponent);
    }
    public static SixCarBrandLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBrandLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; anything else throws with the tag in the
        // message.
        if (!"layout/six_car_brand_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarBrandLayoutBinding(bindingComponent, view);
    }

    public SixCarBrandLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, one for the root and one for each of the three registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dialog = (TextView) bindings[2];
        this.expandlistview = (ExpandableListView) bindings[1];
        // The view at slot 3 must be a SideBar, or this cast throws.
        this.sidrbar = (com.renvenix.golo3.view.SideBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones; the constructor's invalidateAll turns it into 0x1, and executeBindings
     * turns it into 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView dialog;
    public final ExpandableListView expandlistview;
    public final com.renvenix.golo3.view.SideBar sidrbar;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects exist, so no field change triggers a rebind.
        return false;
    }

}
