/*
 * Exposes the views of the six_control_reset_psw_layout layout as typed fields and binds no data
 * to them. The constructor fills a ten-slot array by id, copies it into fields and marks the
 * binding dirty; executeBindings only clears that mark. The static inflate methods build it from
 * the layout, and bind first checks the root's tag.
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

public class SixControlResetPswLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids fill slots 1 to 9; none of these views carries a bound value, so its id is the only
     * way each one is found.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.phone_layout, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.send_code, 4);
        sViewsWithIds.put(R.id.code_layout, 5);
        sViewsWithIds.put(R.id.code, 6);
        sViewsWithIds.put(R.id.psw_layout, 7);
        sViewsWithIds.put(R.id.psw, 8);
        sViewsWithIds.put(R.id.complete, 9);
    }
    // views
    public final com.renvenix.golo3.view.ClearEditText code;
    public final android.widget.RelativeLayout codeLayout;
    public final android.widget.TextView complete;
    public final android.view.View line;
    private final android.widget.LinearLayout mboundView0;
    public final com.renvenix.golo3.view.ClearEditText phone;
    public final android.widget.RelativeLayout phoneLayout;
    public final com.renvenix.golo3.view.ClearEditText psw;
    public final android.widget.RelativeLayout pswLayout;
    public final android.widget.TextView sendCode;

    public SixControlResetPswLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.code = (com.renvenix.golo3.view.ClearEditText) bindings[6];
        this.codeLayout = (android.widget.RelativeLayout) bindings[5];
        this.complete = (android.widget.TextView) bindings[9];
        // line is held as a plain View, so only View methods are available on it without a cast.
        this.line = (android.view.View) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root was tagged for binding, so it is the only view whose tag is reset.
        this.mboundView0.setTag(null);
        this.phone = (com.renvenix.golo3.view.ClearEditText) bindings[2];
        this.phoneLayout = (android.widget.RelativeLayout) bindings[1];
        this.psw = (com.renvenix.golo3.view.ClearEditText) bindings[8];
        this.pswLayout = (android.widget.RelativeLayout) bindings[7];
        this.sendCode = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag here; it keeps hasPendingBindings true until the next bind
                // clears it.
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
        // The layout has no variables, so every id is refused.
        boolean variableSet = false;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to super, no observable is watched, so this never requests
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags is all a bind does, as no view has a bound expression.
            mDirtyFlags = 0;
        }
    }

    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the layout id selects this class; the view is attached
        // to root only if attachToRoot is true.
        return (SixControlResetPswLayoutBinding) DataBindingUtil.inflate(inflater,
                R.layout.six_control_reset_psw_layout, root, attachToRoot, bindingComponent);
    }

    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind verifies the tag.
        return bind(inflater.inflate(R.layout.six_control_reset_psw_layout, null, false), bindingComponent);
    }

    public static SixControlResetPswLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixControlResetPswLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout ends here with a RuntimeException carrying the tag found.
        if (!"layout/six_control_reset_psw_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixControlResetPswLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
