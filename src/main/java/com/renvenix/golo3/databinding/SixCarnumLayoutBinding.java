/*
 * Binds six_carnum_layout. It keeps the LinearLayout root privately and exposes the txt_car_plate
 * TextView and the et_car_palte EditText. A binding is created either by DataBindingUtil under a
 * parent or by detached inflation followed by a root tag check; the constructor then maps the
 * views, records the binding on the root and invalidates. With no variables, invalidateAll and
 * executeBindings only set and clear mDirtyFlags, both inside blocks synchronized on the binding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Binding for six_carnum_layout, the plate prefix and number row included by six_modify_carnum and six_vehicle_add_layout. No variables.
 */
public class SixCarnumLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The TextView maps to slot 1 and the EditText to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.txt_car_plate, 1);
        sViewsWithIds.put(R.id.et_car_palte, 2);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind writes nothing to the views; it only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues the rebind; the flag set above keeps hasPendingBindings true until it runs.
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
        // Returns false for every id, because the layout has no variables.
        return false;
    }

    public static SixCarnumLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarnumLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixCarnumLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_carnum_layout, root, attachToRoot, bindingComponent);
    }
    public static SixCarnumLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarnumLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation, so the root's layout parameters are not resolved against a parent.
        return bind(inflater.inflate(R.layout.six_carnum_layout, null, false), bindingComponent);
    }
    public static SixCarnumLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarnumLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag; a wrong or missing tag throws.
        if (!"layout/six_carnum_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarnumLayoutBinding(bindingComponent, view);
    }

    public SixCarnumLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3: root at 0, plate TextView at 1, plate EditText at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etCarPalte = (EditText) bindings[2];
        // Fields are assigned by slot, not by declaration order, so each one must read the index
        // its id was given.
        this.txtCarPlate = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Begins all ones, becomes 0x1 in the constructor and 0 after executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final EditText etCarPalte;
    public final TextView txtCarPlate;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects exist, so this never asks for a rebind.
        return false;
    }

}
