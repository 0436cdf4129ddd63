/*
 * Binds the im_software_setting layout. The constructor walks the inflated tree once, keeps the
 * root ScrollView privately and exposes the items LinearLayout and the logout Button, then tags
 * the root and invalidates. Instances come from the static factories: one path lets
 * DataBindingUtil build the binding under a parent, the other inflates the layout detached and
 * checks its root tag first. There are no variables or observed fields, so mDirtyFlags is the only
 * state, and a rebind just clears it under the object lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * ImSoftwareSettingBinding
 */
public class ImSoftwareSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Slot 0 belongs to the root, so items takes 1 and
     * logout_button takes 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.items, 1);
        sViewsWithIds.put(R.id.logout_button, 2);
    }

    // views
    public final android.widget.LinearLayout items;
    public final android.widget.Button logoutButton;
    private final android.widget.ScrollView mboundView0;

    public ImSoftwareSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots, one for the root and one for each registered id; the casts
        // below assume the layout's views have these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.items = (android.widget.LinearLayout) bindings[1];
        this.logoutButton = (android.widget.Button) bindings[2];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules a rebind, so hasPendingBindings
        // stays true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is refused with false.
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
        // Reads and resets the flags together under the lock; with no expressions to evaluate,
        // nothing else is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ImSoftwareSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImSoftwareSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ImSoftwareSettingBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.im_software_setting, root, attachToRoot, bindingComponent);
    }
    public static ImSoftwareSettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImSoftwareSettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so the root's layout_ attributes get
        // no parent LayoutParams; bind then checks the tag.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.im_software_setting, null, false), bindingComponent);
    }
    public static ImSoftwareSettingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImSoftwareSettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly this string; any other tag, null included,
        // throws with the tag in the message.
        if (!"layout/im_software_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImSoftwareSettingBinding(bindingComponent, view);
    }
}
