/*
 * Holds typed references to the four id'd views of the activity_golo_wifi layout and to its root
 * LinearLayout, and binds no data to them. Every static inflate and bind factory ends in the
 * constructor, which has mapBindings walk the view tree into a five-slot array, copies the slots
 * into final fields and tags the root with this binding. The dirty-flag methods follow the
 * ViewDataBinding protocol, but with no variables or observed fields a rebind only clears the
 * flag.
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
 * Binding for activity_golo_wifi (connector Wi-Fi name and password). No variables.
 */
public class ActivityGoloWifiBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is kept for the
     * root, so the ids take slots 1 to 4 and the constructor asks for 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txt_sn, 1);
        sViewsWithIds.put(R.id.et_wifi_name, 2);
        sViewsWithIds.put(R.id.et_wifi_pwd, 3);
        sViewsWithIds.put(R.id.txt_set, 4);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        // With nothing bound, a rebind only marks the binding clean, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; requestRebind schedules executeBindings,
                // which resets it to 0.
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
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    public static ActivityGoloWifiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGoloWifiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGoloWifiBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_golo_wifi, root, attachToRoot, bindingComponent);
    }
    public static ActivityGoloWifiBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGoloWifiBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_golo_wifi, null, false), bindingComponent);
    }
    public static ActivityGoloWifiBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGoloWifiBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The compiled layout puts this tag on its root view. A view from another layout fails
        // here with a RuntimeException.
        if (!"layout/activity_golo_wifi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoloWifiBinding(bindingComponent, view);
    }

    public ActivityGoloWifiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing the same root view to bind a second
        // time throws.
        this.mboundView0.setTag(null);
        this.etWifiName = (EditText) bindings[2];
        this.etWifiPwd = (EditText) bindings[3];
        this.txtSet = (TextView) bindings[4];
        this.txtSn = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Although declared below the constructor, this initializer runs before the constructor body.
     * invalidateAll at the end of the constructor then narrows the value from all ones to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final EditText etWifiName;
    public final EditText etWifiPwd;
    public final TextView txtSet;
    public final TextView txtSn;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no change is ever
        // reported.
        return false;
    }

}
