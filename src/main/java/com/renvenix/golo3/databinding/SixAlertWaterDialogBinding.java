/*
 * Binds six_alert_water_dialog. It keeps the LinearLayout root privately and exposes the seek_tpt
 * SeekBar as seekTpt. Callers use the inflate or bind factories: the parent-aware inflate
 * delegates to DataBindingUtil, and the other paths inflate detached and require the layout's root
 * tag before the constructor runs. The only state is mDirtyFlags, which invalidateAll sets and
 * executeBindings clears, both under the object lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.renvenix.golo3.R;

/**
 * Binding for six_alert_water_dialog, the water temperature threshold dialog body. No variables.
 */
public class SixAlertWaterDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The seek bar goes into slot 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.seek_tpt, 1);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions, a rebind consists of nothing but resetting the flags.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; 0x1 is the single invalidation bit.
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
        // No variables are declared, so no id is ever accepted.
        return false;
    }

    public static SixAlertWaterDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixAlertWaterDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding under the given parent; the cast holds as long as
        // this layout resolves to this class.
        return (SixAlertWaterDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_alert_water_dialog, root, attachToRoot, bindingComponent);
    }
    public static SixAlertWaterDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixAlertWaterDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and not attached, then passed to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.six_alert_water_dialog, null, false), bindingComponent);
    }
    public static SixAlertWaterDialogBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixAlertWaterDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact root tag of this layout passes; a null or different tag throws.
        if (!"layout/six_alert_water_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAlertWaterDialogBinding(bindingComponent, view);
    }

    public SixAlertWaterDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Mapped array of size 2: the root at 0 and the seek bar at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekTpt = (SeekBar) bindings[1];
        setRootTag(root);
        // Leaves a rebind scheduled, so hasPendingBindings is true right after construction.
        invalidateAll();
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final SeekBar seekTpt;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed objects, field changes are ignored.
        return false;
    }

}
