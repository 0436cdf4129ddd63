/*
 * Binds the six_wifi_setting tree: an items LinearLayout and two TextViews for setting and
 * resetting the name and password, under a LinearLayout root. The static inflate and bind methods
 * all reach the constructor, which picks the three children out of the mapBindings array by the
 * slots set in the static block, clears the root's layout tag and starts the binding dirty. No
 * variable is accepted and executeBindings changes no view, so callers fill and wire the exposed
 * views themselves. The dirty flag, under the lock on this binding, is the only state shared by
 * invalidateAll, hasPendingBindings and executeBindings.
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
 * Binding for six_wifi_setting (hotspot rows, set name/password and reset buttons). No variables.
 */
public class SixWifiSettingBinding extends ViewDataBinding {

    /**
     * Null: nothing is included from other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is items, 2 the setting view and 3 the reset view; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.items, 1);
        sViewsWithIds.put(R.id.setting_wifi_name_and_password, 2);
        sViewsWithIds.put(R.id.reset_wifi_name_and_password, 3);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to write, so the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the pending state and schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings runs, because the constructor leaves the flag at 1.
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since none is declared.
        return false;
    }

    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixWifiSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_wifi_setting, root, attachToRoot, bindingComponent);
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and passes the root to bind.
        return bind(inflater.inflate(R.layout.six_wifi_setting, null, false), bindingComponent);
    }
    public static SixWifiSettingBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any tag other than the marker, including a null tag.
        if (!"layout/six_wifi_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixWifiSettingBinding(bindingComponent, view);
    }

    public SixWifiSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 4 covers the root and three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing comes after mapBindings, which needed the tag.
        this.mboundView0.setTag(null);
        this.items = (LinearLayout) bindings[1];
        // The reset id maps to 3, so the view is read from bindings[3] even though it is assigned
        // before slot 2.
        this.resetWifiNameAndPassword = (TextView) bindings[3];
        this.settingWifiNameAndPassword = (TextView) bindings[2];
        setRootTag(root);
        // Changes the flag from all ones to 1 and requests the first rebind.
        invalidateAll();
    }
    /**
     * Set before the constructor body runs, then overwritten by invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout items;
    public final TextView resetWifiNameAndPassword;
    public final TextView settingWifiNameAndPassword;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

}
