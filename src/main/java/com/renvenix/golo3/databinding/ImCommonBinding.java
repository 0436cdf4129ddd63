/*
 * Binds the im_common layout, whose root is a ScrollView, to an object that exposes nine of its
 * views as public final fields. Those views are check boxes, relative layouts, a text view and a
 * button. The binding takes no data variables, so callers read and wire these views themselves.
 * The static inflate and bind methods check the root's layout tag and construct the binding. The
 * constructor resolves every view from one slot array and leaves a rebind pending in mDirtyFlags,
 * which the flag methods share under the object's lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class ImCommonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a slot from 1 to 9; slot 0 is reserved for the ScrollView root, so the
     * constructor needs 10 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.get_noti_cb, 1);
        sViewsWithIds.put(R.id.software_commomsetting_sound_rl, 2);
        sViewsWithIds.put(R.id.soundCheck, 3);
        sViewsWithIds.put(R.id.software_commomsetting_line_tv, 4);
        sViewsWithIds.put(R.id.software_commomsetting_shock_rl, 5);
        sViewsWithIds.put(R.id.shockCheck, 6);
        sViewsWithIds.put(R.id.listener_by_receiver_cb, 7);
        sViewsWithIds.put(R.id.donot_disturb_time_lr, 8);
        sViewsWithIds.put(R.id.clean_mss_bt, 9);
    }
    private final ScrollView rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock; nothing in the layout depends
        // on them, so no view is touched afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Puts back the one flag this binding defines so hasPendingBindings turns true
                // until the next pass.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the synchronized block, so the lock is not held while the rebind is
        // requested.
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
        // No variable ids are known, so every call returns false and the value is ignored.
        return false;
    }

    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to the library, which inflates im_common into root when attachToRoot is true
        // and hands back the binding created for it.
        return (ImCommonBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.im_common, root, attachToRoot, bindingComponent);
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means layout parameters from the root element are not
        // applied against a parent; bind still checks the tag.
        return bind(inflater.inflate(R.layout.im_common, null, false), bindingComponent);
    }
    public static ImCommonBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root other than one carrying this layout's tag, including an untagged one, ends in a
        // RuntimeException rather than a half-built binding.
        if (!"layout/im_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImCommonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public ImCommonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree from root and puts each view listed in sViewsWithIds into its
        // slot, with the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout, or a ClassCastException is thrown
        // while constructing.
        this.cleanMssBt = (Button) bindings[9];
        this.donotDisturbTimeLr = (RelativeLayout) bindings[8];
        this.getNotiCb = (CheckBox) bindings[1];
        this.listenerByReceiverCb = (CheckBox) bindings[7];
        this.rootLayout = (ScrollView) bindings[0];
        // Only the root had a tag to clear, since it is the only view located by tag; setRootTag
        // below stores this binding on it.
        this.rootLayout.setTag(null);
        this.shockCheck = (CheckBox) bindings[6];
        this.softwareCommomsettingLineTv = (TextView) bindings[4];
        this.softwareCommomsettingShockRl = (RelativeLayout) bindings[5];
        this.softwareCommomsettingSoundRl = (RelativeLayout) bindings[2];
        this.soundCheck = (CheckBox) bindings[3];
        setRootTag(root);
        // Ends construction with a pending rebind, as the flag methods expect.
        invalidateAll();
    }
    /**
     * Every bit starts set, and invalidateAll in the constructor narrows this to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final Button cleanMssBt;
    public final RelativeLayout donotDisturbTimeLr;
    public final CheckBox getNotiCb;
    public final CheckBox listenerByReceiverCb;
    public final CheckBox shockCheck;
    public final TextView softwareCommomsettingLineTv;
    public final RelativeLayout softwareCommomsettingShockRl;
    public final RelativeLayout softwareCommomsettingSoundRl;
    public final CheckBox soundCheck;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields passed to the superclass, no field change can arrive, so false
        // is returned.
        return false;
    }

}
