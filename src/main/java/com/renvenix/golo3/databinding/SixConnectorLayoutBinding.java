/*
 * Binds six_connector_layout. It keeps the LinearLayout root privately and exposes the items
 * container and two TextViews, change_connector and delete_connector. The constructor maps all
 * four views, clears the root's tag, attaches the binding to the root and schedules a rebind; it
 * runs via DataBindingUtil or after bind has checked the root tag. State is limited to
 * mDirtyFlags, which is set and cleared under the binding's lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Binding for six_connector_layout (connector rows, replace and unbind buttons). No variables.
 */
public class SixConnectorLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 go to the three ids, in this order; slot 0 is the root.
        sViewsWithIds.put(R.id.items, 1);
        sViewsWithIds.put(R.id.change_connector, 2);
        sViewsWithIds.put(R.id.delete_connector, 3);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, executing the bindings only zeroes the flags.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Scheduling is left to the base class, so the actual rebind runs later.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the id is never handled.
        return false;
    }

    public static SixConnectorLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixConnectorLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixConnectorLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_connector_layout, root, attachToRoot, bindingComponent);
    }
    public static SixConnectorLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixConnectorLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.six_connector_layout, null, false), bindingComponent);
    }
    public static SixConnectorLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixConnectorLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view that does not carry this layout's root tag, throwing with the tag that
        // was found.
        if (!"layout/six_connector_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixConnectorLayoutBinding(bindingComponent, view);
    }

    public SixConnectorLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.changeConnector = (TextView) bindings[2];
        this.deleteConnector = (TextView) bindings[3];
        // The items container is read from slot 1 even though it is assigned last; the index
        // follows the static table.
        this.items = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaced by 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView changeConnector;
    public final TextView deleteConnector;
    public final LinearLayout items;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change is ignored.
        return false;
    }

}
