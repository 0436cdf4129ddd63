/*
 * Exposes the views of the six_car_body_head layout as typed fields and binds no data to them. The
 * constructor gathers the views into a ten-slot array by id, stores them in fields and marks the
 * binding dirty. executeBindings only clears that mark, since there is nothing to copy. Callers
 * reach it through the static inflate and bind methods, and bind checks the root's tag first.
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

public class SixCarBodyHeadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except the root is listed here, in slots 1 to 9, because none of them has a bound
     * expression and each is found only by its id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map_head, 1);
        sViewsWithIds.put(R.id.map_click, 2);
        sViewsWithIds.put(R.id.dashboard_bg, 3);
        sViewsWithIds.put(R.id.switch_type, 4);
        sViewsWithIds.put(R.id.img_gif, 5);
        sViewsWithIds.put(R.id.top_one_layout, 6);
        sViewsWithIds.put(R.id.top_two_layout, 7);
        sViewsWithIds.put(R.id.top_three_layout, 8);
        sViewsWithIds.put(R.id.top_four_layout, 9);
    }
    // views
    public final android.widget.RelativeLayout dashboardBg;
    public final android.widget.ImageView imgGif;
    public final android.widget.RelativeLayout mapClick;
    public final android.widget.RelativeLayout mapHead;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView switchType;
    public final android.widget.LinearLayout topFourLayout;
    public final android.widget.LinearLayout topOneLayout;
    public final android.widget.LinearLayout topThreeLayout;
    public final android.widget.LinearLayout topTwoLayout;

    public SixCarBodyHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dashboardBg = (android.widget.RelativeLayout) bindings[3];
        this.imgGif = (android.widget.ImageView) bindings[5];
        this.mapClick = (android.widget.RelativeLayout) bindings[2];
        this.mapHead = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is tagged for binding, so it is the only view whose tag is cleared.
        this.mboundView0.setTag(null);
        this.switchType = (android.widget.ImageView) bindings[4];
        this.topFourLayout = (android.widget.LinearLayout) bindings[9];
        this.topOneLayout = (android.widget.LinearLayout) bindings[6];
        this.topThreeLayout = (android.widget.LinearLayout) bindings[8];
        this.topTwoLayout = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 stands for a full rebind; with no variables, its only effect
                // is to make hasPendingBindings report true until executeBindings runs.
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
        // This layout has no variables, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super call passes 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, and nothing follows because no view
            // takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the layout id selects this class; the view is attached
        // to root only when attachToRoot is true.
        return (SixCarBodyHeadBinding) DataBindingUtil.inflate(inflater, R.layout.six_car_body_head, root, attachToRoot,
                bindingComponent);
    }

    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the result to bind, which performs the tag check.
        return bind(inflater.inflate(R.layout.six_car_body_head, null, false), bindingComponent);
    }

    public static SixCarBodyHeadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixCarBodyHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Stops a view from a different layout from being bound here; the message includes the tag
        // actually found.
        if (!"layout/six_car_body_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarBodyHeadBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
