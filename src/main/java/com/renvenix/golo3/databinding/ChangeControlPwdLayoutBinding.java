/*
 * Binds the views of change_control_pwd_layout to typed fields: three TextViews, three EditTexts,
 * a Button and the root LinearLayout. The constructor has mapBindings fill an 8-slot array, with
 * the root in slot 0 and the seven views that have ids in slots 1–7, and casts each slot into its
 * field. With no variables or observables, the binding only tracks a dirty flag that
 * executeBindings clears. bind accepts only a root carrying this layout's tag, and the inflate
 * overloads go through it or through DataBindingUtil.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class ChangeControlPwdLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot, and the constructor's casts must use the same numbers. For
     * example, R.id.old_pwd goes to slot 2, which is read into the EditText oldPwd.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.EditText newPwd;
    @NonNull
    public final android.widget.EditText oldPwd;
    @NonNull
    public final android.widget.Button submit;
    @NonNull
    public final android.widget.EditText surePwd;
    @NonNull
    public final android.widget.TextView text1;
    @NonNull
    public final android.widget.TextView text2;
    @NonNull
    public final android.widget.TextView text3;

    static {
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.old_pwd, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.new_pwd, 4);
        sViewsWithIds.put(R.id.text3, 5);
        sViewsWithIds.put(R.id.sure_pwd, 6);
        sViewsWithIds.put(R.id.submit, 7);
    }

    /**
     * A nonzero value means a rebind is pending. It starts with all bits set, and invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ChangeControlPwdLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        // Here the root from slot 0 is exposed as the public field itemLayout. Its layout tag is
        // cleared once mapBindings has read it.
        this.itemLayout.setTag(null);
        this.newPwd = (android.widget.EditText) bindings[4];
        this.oldPwd = (android.widget.EditText) bindings[2];
        this.submit = (android.widget.Button) bindings[7];
        this.surePwd = (android.widget.EditText) bindings[6];
        this.text1 = (android.widget.TextView) bindings[1];
        this.text2 = (android.widget.TextView) bindings[3];
        this.text3 = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass, which does nothing but clear the dirty flag.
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
        // Returns true until executeBindings has reset the flags to zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so any variableId returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, and no view is written during this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ChangeControlPwdLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChangeControlPwdLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChangeControlPwdLayoutBinding)DataBindingUtil.<ChangeControlPwdLayoutBinding>inflate(inflater, R.layout.change_control_pwd_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChangeControlPwdLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the result is detached until the caller adds it somewhere.
     */
    @NonNull
    public static ChangeControlPwdLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.change_control_pwd_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ChangeControlPwdLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChangeControlPwdLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag, or with another layout's tag, throws an exception that shows the tag
        // it actually found.
        if (!"layout/change_control_pwd_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangeControlPwdLayoutBinding(bindingComponent, view);
    }
}
