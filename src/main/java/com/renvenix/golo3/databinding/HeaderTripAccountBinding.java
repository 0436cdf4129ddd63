/*
 * Binds the header_trip_account layout to an object that exposes its nine text views as public
 * final fields and accepts no data variables. The static inflate and bind methods either inflate
 * the layout or take an already inflated root. Either way they check the root's layout tag and
 * then construct the binding. The constructor finds each view through the id-to-slot table and
 * leaves a rebind pending. mDirtyFlags is shared under the object's lock by the flag methods, and
 * it only records whether a rebind is still pending.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class HeaderTripAccountBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these ids take slots 1 to 9 and the constructor asks for an array of 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txt_select_time, 1);
        sViewsWithIds.put(R.id.txt_car_plate_num, 2);
        sViewsWithIds.put(R.id.txt_trip_xslc, 3);
        sViewsWithIds.put(R.id.txt_trip_pjsd, 4);
        sViewsWithIds.put(R.id.txt_trip_xssc, 5);
        sViewsWithIds.put(R.id.txt_trip_range, 6);
        sViewsWithIds.put(R.id.txt_trip_pjyh, 7);
        sViewsWithIds.put(R.id.txt_trip_blxw, 8);
        sViewsWithIds.put(R.id.txt_trip_graphs, 9);
    }
    private final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the pending flags out under the lock so that hasPendingBindings reports false
        // afterwards; this layout has no bound expressions, so no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in this binding's flag mapping; requestRebind then asks for
                // executeBindings to run and clear it.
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
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected and the caller gets false.
        return false;
    }

    public static HeaderTripAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HeaderTripAccountBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.header_trip_account, root, attachToRoot, bindingComponent);
    }
    public static HeaderTripAccountBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripAccountBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's
        // layout tag is still checked.
        return bind(inflater.inflate(R.layout.header_trip_account, null, false), bindingComponent);
    }
    public static HeaderTripAccountBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripAccountBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is on the left so a root with no tag fails the check instead of throwing a
        // NullPointerException; the message then shows null.
        if (!"layout/header_trip_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderTripAccountBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public HeaderTripAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slot 0 with the root and the other slots from sViewsWithIds; the casts below
        // assume the layout's views have these widget types.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag has already served bind's check and is cleared here; setRootTag
        // below then stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.txtCarPlateNum = (TextView) bindings[2];
        this.txtSelectTime = (TextView) bindings[1];
        this.txtTripBlxw = (TextView) bindings[8];
        this.txtTripGraphs = (TextView) bindings[9];
        this.txtTripPjsd = (TextView) bindings[4];
        this.txtTripPjyh = (TextView) bindings[7];
        this.txtTripRange = (TextView) bindings[6];
        this.txtTripXslc = (TextView) bindings[3];
        this.txtTripXssc = (TextView) bindings[5];
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until the first executeBindings
        // pass.
        invalidateAll();
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 before the
     * binding is returned.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView txtCarPlateNum;
    public final TextView txtSelectTime;
    public final TextView txtTripBlxw;
    public final TextView txtTripGraphs;
    public final TextView txtTripPjsd;
    public final TextView txtTripPjyh;
    public final TextView txtTripRange;
    public final TextView txtTripXslc;
    public final TextView txtTripXssc;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observable fields, so there is no field change to react to
        // and false is always returned.
        return false;
    }

}
