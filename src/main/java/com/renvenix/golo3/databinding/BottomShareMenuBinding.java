/*
 * Exposes the rows of the bottom_share_menu layout: four LinearLayout share targets and a
 * RelativeLayout cancel area, below a root LinearLayout kept private. The constructor maps the
 * tree into six slots and assigns each field by its slot number, tags the root and schedules a
 * first rebind. With no variables or observables, the rebind cycle consists only of setting and
 * clearing mDirtyFlags under the object lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * BottomShareMenuBinding
 */
public class BottomShareMenuBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the five id'd views. The root takes slot 0, which is why the constructor
     * asks mapBindings for 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_trip_share_friend, 1);
        sViewsWithIds.put(R.id.ll_trip_share_wechat, 2);
        sViewsWithIds.put(R.id.ll_trip_share_qq, 3);
        sViewsWithIds.put(R.id.ll_trip_share_qnze, 4);
        sViewsWithIds.put(R.id.rl_sharwindow_cancle, 5);
    }

    // views
    public final android.widget.LinearLayout llTripShareFriend;
    public final android.widget.LinearLayout llTripShareQnze;
    public final android.widget.LinearLayout llTripShareQq;
    public final android.widget.LinearLayout llTripShareWechat;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout rlSharwindowCancle;

    public BottomShareMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The slot index, not the order of these statements, links each field to its view id in
        // the static map.
        this.llTripShareFriend = (android.widget.LinearLayout) bindings[1];
        this.llTripShareQnze = (android.widget.LinearLayout) bindings[4];
        this.llTripShareQq = (android.widget.LinearLayout) bindings[3];
        this.llTripShareWechat = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root, so only a fresh inflation of the layout can pass bind
        // again.
        this.mboundView0.setTag(null);
        this.rlSharwindowCancle = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        // Sets the flags to 0x1 and schedules the first rebind, which clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings resets the
                // flags.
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
        // Stays false on every path, since the layout declares no variables.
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
        synchronized(this) {
            // Reads and resets the flags in one locked step. An invalidateAll racing with this
            // either lands before the reset or leaves a new nonzero value that asks for another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds because bottom_share_menu maps to this binding class. The variant below
        // inflates without a parent instead and lets bind check the tag.
        return (BottomShareMenuBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.bottom_share_menu, root, attachToRoot, bindingComponent);
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false means the root is never attached. The
        // caller must add getRoot to a parent.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.bottom_share_menu, null, false), bindingComponent);
    }
    public static BottomShareMenuBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one the layout gives its root, including a root
        // this class has already bound.
        if (!"layout/bottom_share_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomShareMenuBinding(bindingComponent, view);
    }
}
