/*
 * Binds six_car_config_layout. It keeps the LinearLayout root privately and exposes the
 * item_layout container and the text_download_config TextView. The constructor maps the views in
 * one pass, clears the root's tag, stores the binding on the root and schedules a rebind. Callers
 * reach it through DataBindingUtil inflation under a parent or through detached inflation plus a
 * tag check in bind. The single dirty-flag word is the only state, guarded by synchronizing on the
 * binding.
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
 * Binding for six_car_config_layout (vehicle config file rows and download button). No variables.
 */
public class SixCarConfigLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_layout, 1);
        // The root takes slot 0, so these two ids take slots 1 and 2.
        sViewsWithIds.put(R.id.text_download_config, 2);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so this only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable-specific flags exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Reports a pending rebind until executeBindings has cleared the flags.
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public static SixCarConfigLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarConfigLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil under the caller's parent; the cast assumes
        // the layout maps to this class.
        return (SixCarConfigLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.six_car_config_layout, root, attachToRoot, bindingComponent);
    }
    public static SixCarConfigLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarConfigLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root has no parent here, so bind must confirm the tag before the constructor runs.
        return bind(inflater.inflate(R.layout.six_car_config_layout, null, false), bindingComponent);
    }
    public static SixCarConfigLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixCarConfigLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root tag, null included, ends in a RuntimeException.
        if (!"layout/six_car_config_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarConfigLayoutBinding(bindingComponent, view);
    }

    public SixCarConfigLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, one for the root and one for each of the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.textDownloadConfig = (TextView) bindings[2];
        setRootTag(root);
        // Leaves the flags at 0x1 with a rebind queued.
        invalidateAll();
    }
    /**
     * The all-ones initial value never survives construction, because invalidateAll overwrites it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout itemLayout;
    public final TextView textDownloadConfig;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the layout registers no observable fields.
        return false;
    }

}
