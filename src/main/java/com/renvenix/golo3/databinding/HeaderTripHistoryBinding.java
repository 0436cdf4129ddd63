/*
 * Binds the header_trip_history layout to an object whose public final fields hold its seven
 * views, and accepts no data variables. The inflate overloads and the bind overloads both end in
 * the constructor, after the root's layout tag has been checked. The constructor resolves the
 * views through the id-to-slot table and marks a rebind pending. The dirty-flag methods read and
 * write mDirtyFlags under the object's lock and only track whether a rebind is owed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class HeaderTripHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views found by id; they run 1 to 7 because slot 0 holds the root, which
     * is why the constructor requests 8 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txt_select_time, 1);
        sViewsWithIds.put(R.id.txt_car_plate_num, 2);
        sViewsWithIds.put(R.id.txt_trip_count, 3);
        sViewsWithIds.put(R.id.txt_mileage_count, 4);
        sViewsWithIds.put(R.id.txt_total_duration, 5);
        sViewsWithIds.put(R.id.txt_total_fuel, 6);
        sViewsWithIds.put(R.id.rl_month_account, 7);
    }
    private final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step so a concurrent invalidateAll is not lost
        // halfway; with nothing bound, no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag this binding defines, then requests a rebind pass outside
                // the lock.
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
        // There are no variables, so any id is reported as not set.
        return false;
    }

    public static HeaderTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The library inflates the layout, attaching it to root only when attachToRoot is true,
        // and returns the binding it built; the cast relies on this layout producing this class.
        return (HeaderTripHistoryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.header_trip_history, root, attachToRoot, bindingComponent);
    }
    public static HeaderTripHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated detached, and bind still verifies the tag before constructing.
        return bind(inflater.inflate(R.layout.header_trip_history, null, false), bindingComponent);
    }
    public static HeaderTripHistoryBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderTripHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws here; the message carries
        // whatever tag was found.
        if (!"layout/header_trip_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderTripHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public HeaderTripHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has slot 0 for the root and slots 1 to 7 from the id table; a view missing
        // from the tree leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag lets setRootTag below store this binding on the root instead.
        this.rootLayout.setTag(null);
        this.rlMonthAccount = (TextView) bindings[7];
        this.txtCarPlateNum = (TextView) bindings[2];
        this.txtMileageCount = (TextView) bindings[4];
        this.txtSelectTime = (TextView) bindings[1];
        this.txtTotalDuration = (TextView) bindings[5];
        this.txtTotalFuel = (TextView) bindings[6];
        this.txtTripCount = (TextView) bindings[3];
        setRootTag(root);
        // Marks a pass as owed so the binding starts out pending.
        invalidateAll();
    }
    /**
     * The initial all-ones value is replaced by 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView rlMonthAccount;
    public final TextView txtCarPlateNum;
    public final TextView txtMileageCount;
    public final TextView txtSelectTime;
    public final TextView txtTotalDuration;
    public final TextView txtTotalFuel;
    public final TextView txtTripCount;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the superclass was given a count of 0), so changes are never
        // reported.
        return false;
    }

}
