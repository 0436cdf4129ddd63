/*
 * Gives typed access to the views of the six_connectoractivate_layout layout, with no data bound
 * to them. The constructor fills a six-slot array by id, stores the views in fields and sets a
 * dirty flag, which executeBindings simply clears. Instances come from the static inflate or bind
 * methods, and these require the root to carry this layout's tag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixConnectoractivateLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are the five named views, each found by id; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_car_logo, 1);
        sViewsWithIds.put(R.id.txt_brand, 2);
        sViewsWithIds.put(R.id.et_serial_no, 3);
        sViewsWithIds.put(R.id.et_serial_pwd, 4);
        sViewsWithIds.put(R.id.txtActivate, 5);
    }
    // views
    public final com.renvenix.golo3.view.ClearEditText etSerialNo;
    public final com.renvenix.golo3.view.ClearEditText etSerialPwd;
    public final android.widget.ImageView imgCarLogo;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView txtActivate;
    public final android.widget.TextView txtBrand;

    public SixConnectoractivateLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 6 is one past slot 5, the highest index in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etSerialNo = (com.renvenix.golo3.view.ClearEditText) bindings[3];
        this.etSerialPwd = (com.renvenix.golo3.view.ClearEditText) bindings[4];
        this.imgCarLogo = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view marked with a binding tag, so it is the only tag cleared after
        // lookup.
        this.mboundView0.setTag(null);
        this.txtActivate = (android.widget.TextView) bindings[5];
        this.txtBrand = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it just keeps hasPendingBindings true until
                // the next executeBindings.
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

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
        boolean variableSet = false;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole bind, since no view here gets a bound value.
            mDirtyFlags = 0;
        }
    }

    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil build this class from the layout id, attaching to root only when
        // attachToRoot is true.
        return (SixConnectoractivateLayoutBinding) DataBindingUtil.inflate(inflater,
                R.layout.six_connectoractivate_layout, root, attachToRoot, bindingComponent);
    }

    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to verify the tag.
        return bind(inflater.inflate(R.layout.six_connectoractivate_layout, null, false), bindingComponent);
    }

    public static SixConnectoractivateLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixConnectoractivateLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag when the view does not come from this
        // layout.
        if (!"layout/six_connectoractivate_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixConnectoractivateLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
