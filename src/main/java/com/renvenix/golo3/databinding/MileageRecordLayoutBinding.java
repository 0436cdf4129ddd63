/*
 * Gives typed access to the views of the mileage_record_layout layout. The static block maps view
 * ids to slots, mapBindings in the constructor fills a slot array from the view tree, and each
 * slot is cast to its field. The factories reach that constructor either through
 * DataBindingUtil.inflate or after bind checks the root tag. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock, and since no expressions are bound, a
 * binding pass only clears the flags.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class MileageRecordLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout currentMileage;
    public final TextView hisGasRecord;
    public final ImageView imgEdit;
    public final LinearLayout listItem;
    public final RelativeLayout llHasData;
    public final LinearLayout llMaintain;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Nonzero while a binding pass is pending; every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    public final RelativeLayout rlHasData;
    public final TextView tvMileageData;

    public MileageRecordLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Fills 10 slots: views whose ids appear in sViewsWithIds go to their mapped slot, while
        // slots 0 and 1, which have no mapped id, are found by their binding tags; the size must
        // be one more than the highest slot, 9.
        Object bindings[] = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        currentMileage = (LinearLayout)bindings[5];
        hisGasRecord = (TextView)bindings[9];
        imgEdit = (ImageView)bindings[6];
        listItem = (LinearLayout)bindings[8];
        llHasData = (RelativeLayout)bindings[3];
        llMaintain = (LinearLayout)bindings[7];
        mboundView0 = (LinearLayout)bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout)bindings[1];
        mboundView1.setTag(null);
        rlHasData = (RelativeLayout)bindings[2];
        tvMileageData = (TextView)bindings[4];
        setRootTag(root);
        // Sets the flags to 1, replacing the -1 above, and schedules the first binding pass.
        invalidateAll();
    }

    public static MileageRecordLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MileageRecordLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MileageRecordLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.mileage_record_layout, root, attachToRoot, bindingComponent);
    }

    public static MileageRecordLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MileageRecordLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mileage_record_layout, null, false), bindingComponent);
    }

    public static MileageRecordLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MileageRecordLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, including one whose tag is null, fails here with
        // a RuntimeException quoting the tag found.
        if (!"layout/mileage_record_layout_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        else
            return new MileageRecordLayoutBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings zeroes the flags.
            return mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Zeroing the flags under the lock ends the pending state; there are no views to update
        // afterwards.
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        // Slot numbers must match the constructor's indexes: R.id.his_gas_record maps to 9 and is
        // read as hisGasRecord = (TextView) bindings[9].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_has_data, 2);
        sViewsWithIds.put(R.id.ll_has_data, 3);
        sViewsWithIds.put(R.id.tv_mileage_data, 4);
        sViewsWithIds.put(R.id.current_mileage, 5);
        sViewsWithIds.put(R.id.img_edit, 6);
        sViewsWithIds.put(R.id.ll_maintain, 7);
        sViewsWithIds.put(R.id.list_item, 8);
        sViewsWithIds.put(R.id.his_gas_record, 9);
    }
}
